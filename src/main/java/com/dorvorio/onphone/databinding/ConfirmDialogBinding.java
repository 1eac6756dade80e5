package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * A plain view binding for a two-button confirm dialog.
 */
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

    /**
     * negativeButton comes before positiveButton, and titleText before messageText. Each pair
     * shares a type, so a swap compiles and exchanges them.
     */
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
}
