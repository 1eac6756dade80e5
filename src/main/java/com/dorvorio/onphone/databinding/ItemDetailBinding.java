package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * View-binding holder for a detail row with an icon, an action button and five text views under a
 * ConstraintLayout.
 */
public final class ItemDetailBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView noteText;

    /**
     * The five TextView parameters share a type, so passing them out of order compiles but wires
     * the wrong view to each field.
     */
    public ItemDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
                             @NonNull MaterialButton actionButton, @NonNull TextView titleText,
                             @NonNull TextView subtitleText, @NonNull TextView detailText, @NonNull TextView statusText,
                             @NonNull TextView noteText) {
        this.root = rootView;
        this.iconImage = iconImage;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.statusText = statusText;
        this.noteText = noteText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

}
