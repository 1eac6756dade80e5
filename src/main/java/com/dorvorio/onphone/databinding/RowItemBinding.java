package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * View references for a row with an icon, a divider and two texts.
 */
public final class RowItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialTextView descriptionText;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView valueText;

    /**
     * divider is typed as a plain View, so any view fits it. descriptionText must be a
     * MaterialTextView, while valueText takes any TextView.
     */
    public RowItemBinding(@NonNull ConstraintLayout rootView,
                           @NonNull MaterialTextView descriptionText, @NonNull View divider,
                           @NonNull ImageView iconImage, @NonNull TextView valueText) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.divider = divider;
        this.iconImage = iconImage;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
