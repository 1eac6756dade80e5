/*
 * Groups a card layout's root MaterialCardView with its text views and a flag ImageView as final
 * references. The class has only a constructor and getRoot, with no inflate or bind step, so
 * whoever builds it must already hold every view and pass them in.
 */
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
    public final MaterialTextView textCountryName;

    @NonNull
    public final MaterialTextView cardItemStatus;

    @NonNull
    public final ImageView flagRegionImage;

    @NonNull
    public final MaterialTextView cardItemTopUp;

    @NonNull
    public final MaterialTextView cardItemTopUpInfo;

    @NonNull
    public final MaterialTextView cardItemTitle;

    @NonNull
    public final MaterialTextView textCountries;

    @NonNull
    public final MaterialTextView trafficLeftText;

    public CardItemBinding2(@NonNull MaterialCardView rootLayout, @NonNull MaterialTextView textCountryName,
            @NonNull MaterialTextView cardItemStatus, @NonNull ImageView flagRegionImage,
            @NonNull MaterialTextView cardItemTopUp, @NonNull MaterialTextView cardItemTopUpInfo,
            @NonNull MaterialTextView cardItemTitle, @NonNull MaterialTextView textCountries,
            @NonNull MaterialTextView trafficLeftText) {
        this.rootLayout = rootLayout;
        this.textCountryName = textCountryName;
        this.cardItemStatus = cardItemStatus;
        this.flagRegionImage = flagRegionImage;
        this.cardItemTopUp = cardItemTopUp;
        this.cardItemTopUpInfo = cardItemTopUpInfo;
        this.cardItemTitle = cardItemTitle;
        this.textCountries = textCountries;
        this.trafficLeftText = trafficLeftText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the card itself, which callers add to or use as the item's view.
        return rootLayout;
    }
}
