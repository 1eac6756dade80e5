package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * View references for a layout with a MaterialButton and two texts.
 */
public final class ButtonBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    /**
     * The two TextViews come before the root. Swapping primaryText and secondaryText compiles but
     * labels the wrong view.
     */
    public ButtonBinding(@NonNull TextView primaryText, @NonNull TextView secondaryText,
                          @NonNull ConstraintLayout rootView, @NonNull MaterialButton actionButton) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
