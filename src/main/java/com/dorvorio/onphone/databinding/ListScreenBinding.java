package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * View binding for a scrolling screen with two lists. There is no data binding, so nothing here
 * updates views on its own.
 */
public final class ListScreenBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RecyclerView primaryList;

    @NonNull
    public final RecyclerView secondaryList;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView titleText;

    /**
     * The argument order differs from the field declaration order, so callers must follow this
     * parameter list.
     */
    public ListScreenBinding(
            @NonNull NestedScrollView rootView,
            @NonNull LinearLayout container,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull RecyclerView primaryList,
            @NonNull RecyclerView secondaryList,
            @NonNull MaterialToolbar toolbar,
            @NonNull TextView emptyText,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
        this.toolbar = toolbar;
        this.emptyText = emptyText;
        this.footerText = footerText;
    }

    /**
     * The root is the NestedScrollView, not the inner LinearLayout. Callers attaching this screen
     * get the scroll container.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
