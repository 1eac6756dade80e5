/*
 * Declares the typed views of the fragment_select_country layout, a RecyclerView and a Toolbar,
 * together with a bindable SelectCountryViewModel. inflate returns a concrete subclass through
 * DataBindingUtil, and that subclass implements setViewModel and tracks the view model's
 * observable data.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.viewmodel.SelectCountryViewModel;

public abstract class SelectCountryBinding extends ViewDataBinding {
    public final static int ROOT_INDEX = 0;
    public SelectCountryBinding(Object _bindingComponent, View _root, RecyclerView recyclerView,
            Toolbar toolbar) {
        // The value 1 is the count of observable local fields, which the concrete binding uses for
        // the items LiveData.
        super(_bindingComponent, _root, 1);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
    /**
     * Null is accepted and leaves the list bound to no items.
     */
    public abstract void setViewModel(@Nullable SelectCountryViewModel viewModel);
    @Bindable public SelectCountryViewModel viewModel;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final Toolbar toolbar;

    @androidx.annotation.NonNull
    public static SelectCountryBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_select_country, root, attachToRoot);
    }
}
