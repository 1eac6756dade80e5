/*
 * Declares the abstract data-binding base for the fragment_select_number_for_call_recording
 * layout, holding its RecyclerView and Toolbar and a bindable SelectNumberForRecordingViewModel.
 * inflate returns the concrete subclass from DataBindingUtil, and that subclass supplies
 * setViewModel.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.viewmodel.SelectNumberForRecordingViewModel;

public abstract class SelectNumberBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAG = 0;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;
    @Bindable
    public SelectNumberForRecordingViewModel viewModel;

    public SelectNumberBinding(Object _bindingComponent, View _root, RecyclerView recyclerView,
                                  Toolbar toolbar) {
        // Reserves one observable-field slot in ViewDataBinding; the constructor itself only
        // stores the two views.
        super(_bindingComponent, _root, 1);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable SelectNumberForRecordingViewModel viewModel);

    @androidx.annotation.NonNull
    public static SelectNumberBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // When root is non-null and attachToRoot is true the inflated layout is added to root;
        // otherwise it is returned unattached.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_select_number_for_call_recording, root, attachToRoot);
    }
}
