/*
 * Pairs a LinearLayout root with an icon and two text views for a simple list row. It has no
 * inflate or bind method, so the constructor is the only way to build it, and getRoot returns the
 * stored LinearLayout.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSimpleBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    public ItemSimpleBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
                             @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.root = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

}
