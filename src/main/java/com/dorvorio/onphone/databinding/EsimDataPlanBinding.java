/*
 * Abstract data binding for the eSIM data plan fragment layout. It holds the title, tabs, pager,
 * action button, divider and toolbar as final fields, plus a bindable view model that a subclass
 * sets through setViewModel. inflate hands the layout to DataBindingUtil, which builds the binding
 * instance.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dorvorio.onphone.viewmodel.esim.EsimDataPlanViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public abstract class EsimDataPlanBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final View divider;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Toolbar toolbar;

    @Bindable
    public EsimDataPlanViewModel viewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    public EsimDataPlanBinding(final Object _bindingComponent, @NonNull final View _root,
            @NonNull final TextView titleText, @NonNull final TabLayout tabs,
            @NonNull final ViewPager2 pager, @NonNull final MaterialButton actionButton, @NonNull final View divider,
            @NonNull final Toolbar toolbar) {
        // Reserves one observed local field in ViewDataBinding, the slot a subclass can use to
        // watch one LiveData or observable while binding.
        super(_bindingComponent, _root, 1);
        this.titleText = titleText;
        this.tabs = tabs;
        this.pager = pager;
        this.actionButton = actionButton;
        this.divider = divider;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable EsimDataPlanViewModel viewModel);

    @androidx.annotation.NonNull
    public static EsimDataPlanBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot go straight to the inflater, so the usual attach rules apply, and
        // a null root leaves the view detached.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_esim_data_plan, root, attachToRoot);
    }
}
