/*
 * Declares the home screen's binding: five views from the fragment_home layout held as final
 * fields, plus a bindable HomeViewModel that a concrete subclass sets through setViewModel.
 * inflate hands R.layout.fragment_home to DataBindingUtil, which builds the concrete binding and
 * returns it typed as HomeBinding.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.viewmodel.HomeViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

public abstract class HomeBinding extends ViewDataBinding {
    public static final int LAYOUT_ID = 0;
    @NonNull
    public final MaterialButton button;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final MaterialTextView textView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ViewPager2 viewPager;

    @Bindable
    public HomeViewModel viewModel;

    /**
     * Parameters arrive in a different order from the field declarations: text view, button, tab
     * layout, pager, toolbar. Callers must follow this order. Each field is final and set only
     * here.
     */
    public HomeBinding(Object _bindingComponent, View _root, MaterialTextView textView, MaterialButton button, TabLayout tabLayout,
                       ViewPager2 viewPager, Toolbar toolbar) {
        super(_bindingComponent, _root, 1);
        this.textView = textView;
        this.button = button;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable HomeViewModel homeViewModel);

    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                      boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the inflated view is
        // not added to it.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_home, root, attachToRoot);
    }
}
