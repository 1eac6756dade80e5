/*
 * Abstract data-binding base for a tabbed screen, holding the tab layout, toolbar and pager views
 * and a bindable view-model slot whose setter is left to a subclass.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dorvorio.onphone.viewmodel.SelectNewNumberViewModel;
import com.google.android.material.tabs.TabLayout;

public abstract class SelectNewNumberBinding5 extends ViewDataBinding {

    public static final int DEFAULT_FLAGS = 0;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ViewPager2 viewPager;

    @Bindable
    protected SelectNewNumberViewModel mViewModel;

    public SelectNewNumberBinding5(Object _bindingComponent, View _root
                , TabLayout tabLayout

                , Toolbar toolbar

                , ViewPager2 viewPager
                ) {
        // DEFAULT_FLAGS, which is 0, is passed as the count of observed local fields, so no
        // observer slots are reserved.
        super(_bindingComponent, _root, DEFAULT_FLAGS);

        this.tabLayout = tabLayout;

        this.toolbar = toolbar;

        this.viewPager = viewPager;
    }

    @Nullable

    public SelectNewNumberViewModel getViewModel() {

        return mViewModel;

    }


    public abstract void setViewModel( @Nullable SelectNewNumberViewModel viewModel);
}
