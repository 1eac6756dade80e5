/*
 * Abstract data-binding base for the fragment_select_document_bundle layout. It holds a header
 * view, a document RecyclerView, a footer view and a MaterialToolbar, plus a bindable
 * SelectDocumentBundleViewModel that subclasses set through setViewModel. inflate hands layout
 * creation to DataBindingUtil.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.viewmodel.SelectDocumentBundleViewModel;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class SelectDocumentBinding extends ViewDataBinding {
    public static final int LAYOUT_VERSION = 0;
    @NonNull
    public final View headerView;
    @NonNull
    public final RecyclerView documentList;
    @NonNull
    public final View footerView;
    @NonNull
    public final MaterialToolbar toolbar;
    @Bindable
    public SelectDocumentBundleViewModel viewModel;

    public SelectDocumentBinding(@Nullable Object bindingComponent, @NonNull View view, View headerView, RecyclerView documentList, View footerView, MaterialToolbar toolbar) {
        // Reserves one local observable field slot, index 0, for the subclass to track.
        super(bindingComponent, view, 1);
        this.headerView = headerView;
        this.documentList = documentList;
        this.footerView = footerView;
        this.toolbar = toolbar;
    }

    /**
     * Abstract, so storing the model and rebinding are left to the subclass.
     */
    public abstract void setViewModel(@Nullable SelectDocumentBundleViewModel viewModel);

    @androidx.annotation.NonNull
    public static SelectDocumentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // The layout name differs from this class's name. Callers must use this method or pass
        // this exact layout to get this binding type.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_select_document_bundle, root, attachToRoot);
    }
}
