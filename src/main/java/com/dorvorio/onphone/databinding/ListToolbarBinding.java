/*
 * Bundles a list screen's root ConstraintLayout, footer row, toolbar and RecyclerView with a
 * nested LayoutProgressBinding. It is built only through the constructor, so callers must look up
 * the views themselves first.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListToolbarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final LinearLayout footerLayout;

    /**
     * Holds a nested binding object rather than a view. Its views are reached through that
     * binding's own members.
     */
    @NonNull
    public final LayoutProgressBinding progressLayout;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Stores the five arguments as given, with no checks.
     */
    public ListToolbarBinding(@NonNull ConstraintLayout rootLayout, @NonNull LinearLayout footerLayout,
            @NonNull LayoutProgressBinding progressLayout, @NonNull RecyclerView itemList,
            @NonNull Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.footerLayout = footerLayout;
        this.progressLayout = progressLayout;
        this.itemList = itemList;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
