/*
 * Holds a NestedScrollView root together with a TabLayout and a ViewPager2, so a screen can pair
 * tabs with pages through one object. The public constructor is the only way to build it, so the
 * caller supplies the three views it has already found, and getRoot returns the scroll view.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class NestedScrollTabsBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    public NestedScrollTabsBinding(@NonNull NestedScrollView rootView, @NonNull TabLayout tabLayout,
                                   @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

}
