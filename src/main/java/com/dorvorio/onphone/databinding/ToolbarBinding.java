/*
 * Holds typed references for a layout with a Toolbar, a MaterialButton and three TextViews under a
 * ConstraintLayout root, which getRoot returns as a ViewBinding. It has no inflate or bind method,
 * so callers must find the views and pass them in.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ToolbarBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView detailText;

    /**
     * The root and button come last here though they are declared first; the three TextViews lead,
     * in title, subtitle, detail order, and share a type, so a swap compiles.
     */
    public ToolbarBinding(@NonNull TextView titleText, @NonNull TextView subtitleText,
                           @NonNull TextView detailText, @NonNull Toolbar toolbar,
                           @NonNull ConstraintLayout rootView, @NonNull MaterialButton actionButton) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
