package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

/**
 * View binding for a card row: plain view references with no update logic.
 */
public final class CardItemBinding3 implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final ImageView arrowIcon;

    @NonNull
    public final ImageView badgeIcon;

    @NonNull
    public final MaterialTextView amountText;

    @NonNull
    public final MaterialTextView dateText;

    @NonNull
    public final MaterialTextView detailText;

    @NonNull
    public final MaterialTextView extraText;

    @NonNull
    public final LinearLayoutCompat infoRow;

    @NonNull
    public final MaterialTextView labelText;

    @NonNull
    public final MaterialTextView noteText;

    @NonNull
    public final MaterialTextView statusText;

    @NonNull
    public final MaterialTextView subtitleText;

    @NonNull
    public final MaterialTextView timeText;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView valueText;

    /**
     * Fifteen views, most of them MaterialTextView. Arguments must follow this list exactly; a
     * swap still compiles but puts text in the wrong view.
     */
    public CardItemBinding3(
            @NonNull MaterialCardView rootView,
            @NonNull ImageView arrowIcon,
            @NonNull ImageView badgeIcon,
            @NonNull LinearLayoutCompat infoRow,
            @NonNull MaterialTextView titleText,
            @NonNull MaterialTextView subtitleText,
            @NonNull MaterialTextView timeText,
            @NonNull MaterialTextView statusText,
            @NonNull MaterialTextView labelText,
            @NonNull MaterialTextView amountText,
            @NonNull MaterialTextView detailText,
            @NonNull MaterialTextView noteText,
            @NonNull MaterialTextView extraText,
            @NonNull MaterialTextView valueText,
            @NonNull MaterialTextView dateText) {
        // The assignment order differs from the parameter order; only the names tie each argument
        // to its field.
        this.rootView = rootView;
        this.arrowIcon = arrowIcon;
        this.badgeIcon = badgeIcon;
        this.amountText = amountText;
        this.dateText = dateText;
        this.detailText = detailText;
        this.extraText = extraText;
        this.infoRow = infoRow;
        this.labelText = labelText;
        this.noteText = noteText;
        this.statusText = statusText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the card itself, which is the view callers add to a parent.
        return rootView;
    }

}
