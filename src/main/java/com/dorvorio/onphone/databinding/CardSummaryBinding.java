/*
 * Holds a summary card's root MaterialCardView, a divider and three text views as final
 * references, built only through the constructor.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class CardSummaryBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootLayout;

    /**
     * Typed as a plain View, so any view type can be passed as the divider.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView valueText;

    @NonNull
    public final MaterialTextView subtitleText;

    /**
     * Arguments are stored unchecked. The three text views share a type, so swapped arguments
     * still compile.
     */
    public CardSummaryBinding(@NonNull MaterialCardView rootLayout, @NonNull View divider,
            @NonNull MaterialTextView titleText, @NonNull MaterialTextView valueText,
            @NonNull MaterialTextView subtitleText) {
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.titleText = titleText;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
