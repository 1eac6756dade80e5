/*
 * Declares the abstract data-binding base for the fragment_document_required layout: a toolbar, a
 * RecyclerView, a LinearLayout and three TextViews, plus a bindable RegulationsSharedViewModel.
 * inflate goes through DataBindingUtil, which returns the concrete subclass that implements
 * setViewModel; this constructor only stores the views.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.viewmodel.RegulationsSharedViewModel;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class RegulationsBinding extends ViewDataBinding {

    public static final int DEFAULT_FLAG = 0;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final RecyclerView recyclerView;
    @Bindable
    public RegulationsSharedViewModel viewModel;

    /**
     * The TextViews arrive as titleText, subtitleText and errorText at positions two, four and six
     * after the root; they share a type, so a swap compiles and binds the wrong view.
     */
    public RegulationsBinding(Object _bindingComponent, View _root, LinearLayout contentLayout,
                                 TextView titleText,
                                 RecyclerView recyclerView,
                                 TextView subtitleText,
                                 MaterialToolbar toolbar,
                                 TextView errorText) {
        // Reserves one observable-field slot in ViewDataBinding for the subclass's observers.
        super(_bindingComponent, _root, 1);
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
        this.errorText = errorText;
    }

    public abstract void setViewModel(@Nullable RegulationsSharedViewModel viewModel);

    @androidx.annotation.NonNull
    public static RegulationsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_document_required, root, attachToRoot);
    }
}
