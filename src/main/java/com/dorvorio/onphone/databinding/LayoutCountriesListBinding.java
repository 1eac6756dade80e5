package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Plain holder of the countries list layout's views. It has no dirty flags and never rebinds, and
 * every field is set once in the constructor.
 */
public final class LayoutCountriesListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final Toolbar toolbar;

    public LayoutCountriesListBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
            @NonNull TextView titleText, @NonNull RecyclerView list, @NonNull TextView emptyText,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.button = button;
        this.titleText = titleText;
        this.list = list;
        this.emptyText = emptyText;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the ConstraintLayout root, not one of the child views.
        return rootView;
    }
}
