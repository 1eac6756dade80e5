package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * Plain view binding for an icon-and-label row, holding views only.
 */
public final class ImageTextItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final MaterialTextView labelText;

    /**
     * All four views are required and are stored as given. getRoot returns rootView.
     */
    public ImageTextItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
            @NonNull ImageView iconView, @NonNull MaterialTextView labelText) {
        this.rootView = rootView;
        this.divider = divider;
        this.iconView = iconView;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
