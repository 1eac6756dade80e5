/*
 * Holds typed references to the root ConstraintLayout, one MaterialButton and two TextViews of the
 * R.layout.button layout, implementing ViewBinding. Callers either inflate the layout, which then
 * passes the new root to bind, or call bind on a root that is already inflated. bind looks each
 * child up once and stops at the first child it cannot find, reporting that child's resource name.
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

public final class ButtonBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    /**
     * Parameter order differs from field order, and the two TextViews share a type, so swapping
     * them at a call site compiles but binds the texts the wrong way round.
     */
    public ButtonBinding(@NonNull TextView primaryText, @NonNull TextView secondaryText,
                          @NonNull ConstraintLayout rootView, @NonNull MaterialButton actionButton) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with false lets the parent supply layout parameters during inflation,
        // while attaching to it stays under the attachToParent flag below.
        View root = inflater.inflate(R.layout.button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so a break leaves it holding the first missing
        // child; e.g. with actionButton found but primaryText absent, id is R.id.primaryText and
        // the message below names it.
        missingId: {
            id = R.id.actionButton;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = R.id.primaryText;
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }
            id = R.id.secondaryText;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }
            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new ButtonBinding(primaryText, secondaryText, (ConstraintLayout) rootView, actionButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
