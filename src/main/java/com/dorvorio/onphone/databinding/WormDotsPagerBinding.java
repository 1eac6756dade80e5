/*
 * Abstract data binding base that keeps a layout's title and subtitle texts, action button, worm
 * dots indicator and ViewPager2 as final fields. It also holds a bindable ItemListViewModel that
 * the subclass's setViewModel sets. inflate builds the binding for the
 * fragment_battery_optimization layout through DataBindingUtil.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dorvorio.onphone.viewmodel.ItemListViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public abstract class WormDotsPagerBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final WormDotsIndicator dotsIndicator;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final MaterialTextView subtitleText;
    @NonNull
    public final MaterialTextView titleText;
    @Bindable
    public ItemListViewModel viewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    public abstract void setViewModel(@Nullable ItemListViewModel viewModel);

    public WormDotsPagerBinding(Object bindingComponent, View root, MaterialTextView titleText, MaterialButton actionButton, MaterialTextView subtitleText, WormDotsIndicator dotsIndicator, ViewPager2 pager) {
        // Zero observed local fields, so view model data reaches the views only on rebinds from
        // setViewModel or invalidateAll, never through a registered observable.
        super(bindingComponent, root, 0);
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.subtitleText = subtitleText;
        this.dotsIndicator = dotsIndicator;
        this.pager = pager;
    }

    @androidx.annotation.NonNull
    public static WormDotsPagerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot go straight to the inflater, so passing a parent with false gives
        // layout params without attaching.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_battery_optimization, root, attachToRoot);
    }
}
