/*
 * Holds the views of one payment row under a LinearLayout root: an action button, an icon and
 * several text fields for the title, price, subtitle, detail, note, footer and total. The class
 * offers no inflate or bind. The caller constructs it from views it has already found, and getRoot
 * hands back rootLayout.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class ItemPaymentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final MaterialTextView priceText;

    @NonNull
    public final MaterialTextView subtitleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final MaterialTextView detailText;

    @NonNull
    public final MaterialTextView noteText;

    @NonNull
    public final MaterialTextView footerText;

    @NonNull
    public final MaterialTextView totalText;

    /**
     * All ten arguments are annotated non-null and are stored as passed, without any check.
     */
    public ItemPaymentBinding(@NonNull LinearLayout rootLayout,
                              @NonNull Button actionButton,
                              @NonNull TextView titleText, @NonNull MaterialTextView priceText, @NonNull MaterialTextView subtitleText,
                              @NonNull ImageView iconImage, @NonNull MaterialTextView detailText, @NonNull MaterialTextView noteText,
                              @NonNull MaterialTextView footerText, @NonNull MaterialTextView totalText) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.priceText = priceText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.detailText = detailText;
        this.noteText = noteText;
        this.footerText = footerText;
        this.totalText = totalText;
    }

    @NonNull
    @Override
    public final View getRoot() {
        // rootLayout is the single view that callers add to or remove from a parent.
        return rootLayout;
    }

}
