/*
 * Holds the title, message and two buttons of the confirm_dialog layout. inflate builds that
 * layout and passes its root to bind, which looks up the four children by id and wraps them
 * together with the root.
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

import com.dorvorio.onphone.R;
import com.google.android.material.button.MaterialButton;

public final class ConfirmDialogBinding implements ViewBinding {

    @NonNull
    public final MaterialButton negativeButton;
    @NonNull
    public final MaterialButton positiveButton;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView messageText;

    public ConfirmDialogBinding(@NonNull ConstraintLayout rootLayout,
                                 @NonNull MaterialButton negativeButton,
                                 @NonNull MaterialButton positiveButton, @NonNull TextView titleText,
                                 @NonNull TextView messageText) {
        this.rootLayout = rootLayout;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the inflater derive layout params from it without
        // attaching. The parent must be non-null when attachToParent is true, since addView is
        // called on it.
        View root = inflater.inflate(R.layout.confirm_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConfirmDialogBinding bind(@NonNull View rootView) {
        // Each child is found with findViewById under rootView. The root must be a
        // ConstraintLayout, or the cast throws.
        return new ConfirmDialogBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.negativeButton), rootView.findViewById(R.id.positiveButton),
                rootView.findViewById(R.id.titleText), rootView.findViewById(R.id.messageText));
    }
}
