package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class CardItemBinding2 implements ViewBinding {
    @NonNull
    public final MaterialCardView rootLayout;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView subtitleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final MaterialTextView valueText;

    @NonNull
    public final MaterialTextView labelText;

    @NonNull
    public final MaterialTextView statusText;

    @NonNull
    public final MaterialTextView actionText;

    @NonNull
    public final MaterialTextView footerText;

    /**
     * Seven of the parameters are MaterialTextView, so a swapped pair still compiles and sends
     * text to the wrong view.
     */
    public CardItemBinding2(@NonNull MaterialCardView rootLayout, @NonNull MaterialTextView titleText,
            @NonNull MaterialTextView subtitleText, @NonNull ImageView iconImage,
            @NonNull MaterialTextView valueText, @NonNull MaterialTextView labelText,
            @NonNull MaterialTextView statusText, @NonNull MaterialTextView actionText,
            @NonNull MaterialTextView footerText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.valueText = valueText;
        this.labelText = labelText;
        this.statusText = statusText;
        this.actionText = actionText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
