package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * View binding with no data variables. getRoot returns rootLayout, so that field must be the top
 * view of the layout.
 */
public final class PagerLayoutBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TextView tabTitle;

    public PagerLayoutBinding(@NonNull FrameLayout rootLayout, @NonNull ViewPager2 pager,
                              @NonNull TextView tabTitle) {
        this.rootLayout = rootLayout;
        this.pager = pager;
        this.tabTitle = tabTitle;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

}
