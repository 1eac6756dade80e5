/*
 * Inflates or binds the two-text-plus-button layout, finding the action button, the dismiss
 * TextView and the description TextView by ID and storing them as actionButton, secondText and
 * thirdText. Both inflate overloads end in bind, which stops at the first missing view and throws
 * with its resource name.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvorio.onphone.R;

import com.google.android.material.button.MaterialButton;

public final class TwoTextButtonBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final MaterialButton actionButton;

    /**
     * Arguments come in the order root, dismiss text, button, description, which is the order bind
     * passes them.
     */
    public TwoTextButtonBinding(@NonNull final ConstraintLayout rootView, @NonNull final TextView secondText,
            @NonNull final MaterialButton button, @NonNull final TextView thirdText) {
        this.rootView = rootView;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.actionButton = button;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoTextButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TwoTextButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent lets the inflater give the root the parent's layout params, while false
        // defers attaching; the root is added below only when attachToParent is true.
        View root = inflater.inflate(R.layout.two_text_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TwoTextButtonBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of the labeled block with id still set to the ID it tried,
        // and the message below reports that ID.
        missingId: {
            id = R.id.btnAction;
            MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) {
                break missingId;
            }

            id = R.id.btnDismiss;
            TextView btnDismiss = ViewBindings.findChildViewById(rootView, id);
            if (btnDismiss == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            return new TwoTextButtonBinding((ConstraintLayout) rootView, btnDismiss, btnAction, tvDescription);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
