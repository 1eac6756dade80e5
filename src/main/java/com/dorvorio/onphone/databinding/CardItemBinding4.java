/*
 * Holds typed references to a card's views: the MaterialCardView root that getRoot returns, a
 * ConstraintLayout, an ImageView and two TextViews. It has no inflate or bind method, so a caller
 * builds it from views already found in an inflated layout.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

public final class CardItemBinding4 implements ViewBinding {

    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * subtitleText is third and titleText fifth; both are TextViews, so mixing them up at a call
     * site still compiles.
     */
    public CardItemBinding4(@NonNull MaterialCardView rootView,
                             @NonNull ConstraintLayout contentLayout, @NonNull TextView subtitleText,
                             @NonNull ImageView iconImage, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
