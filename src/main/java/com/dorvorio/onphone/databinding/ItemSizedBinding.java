/*
 * Stores a root and three child views passed by the caller and returns the root from getRoot; no
 * view lookup or inflation happens here.
 */
package com.dorvorio.onphone.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of item_sized: a paywall page's image, title and subtitle. PaywallSizedItem looks
 * the views up itself.
 */
public final class ItemSizedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;

    /**
     * The argument order puts subtitle before title; passing them the other way round would show
     * each text in the other's view without any error.
     */
    public ItemSizedBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
            @NonNull TextView subtitleText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
