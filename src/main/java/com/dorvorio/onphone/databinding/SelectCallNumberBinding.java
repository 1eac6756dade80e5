/*
 * Abstract data-binding base for the select-call-number screen. It holds a button, the binding of
 * an included progress layout, a divider, a list and a toolbar, plus the SelectCallNumberViewModel
 * variable in mViewModel. inflate delegates to DataBindingUtil with the
 * fragment_select_call_number layout, which creates the concrete implementation. That
 * implementation provides setViewModel, and getViewModel reads the field it sets.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.viewmodel.SelectCallNumberViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class SelectCallNumberBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton button;
  /**
   * The included layout's views are reached through this nested binding rather than as direct
   * fields of this class.
   */
  @NonNull
    public final LayoutProgressBinding includedLayout;
  @NonNull
    public final View divider;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final Toolbar toolbar;

    @Bindable
    public SelectCallNumberViewModel mViewModel;

    public SelectCallNumberBinding(Object _bindingComponent, View _root,
        MaterialButton button, LayoutProgressBinding includedLayout, RecyclerView list,
        Toolbar toolbar, View divider) {
        // The 1 is the number of observable field slots the base reserves for change tracking. The
        // concrete class registers its observed value in that slot.
        super(_bindingComponent, _root, 1);
        this.button = button;
        this.includedLayout = includedLayout;
        this.divider = divider;
        this.list= list;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable SelectCallNumberViewModel viewModel);

    public static final int viewModelId = 0;

    @androidx.annotation.NonNull
    public static SelectCallNumberBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_select_call_number, root, attachToRoot);
    }

    @androidx.annotation.Nullable
    public SelectCallNumberViewModel getViewModel() {
        // Null until setViewModel assigns a view model.
        return mViewModel;
    }
}
