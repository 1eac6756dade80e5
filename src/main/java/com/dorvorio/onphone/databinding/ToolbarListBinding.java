/*
 * Declares a Toolbar field, a RecyclerView field and a SelectSocialNetworkViewModel variable for a
 * data-bound layout, leaving setViewModel to a concrete subclass.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.viewmodel.SelectSocialNetworkViewModel;

public abstract class ToolbarListBinding extends ViewDataBinding {

  public static final int DEFAULT_VALUE;

  @NonNull
  public final RecyclerView recyclerView;


  @NonNull
  public final Toolbar toolbar;

  @Bindable
  public SelectSocialNetworkViewModel mViewModel;

  static {
    DEFAULT_VALUE = 0;
  }

  public ToolbarListBinding(View _root, Toolbar toolbar, RecyclerView recyclerView,
      Object _bindingComponent) {
    // 1 reserves a single observable local field slot in the base class; the constructor takes the
    // root first and the binding component last but forwards them in the base class order.
    super(_bindingComponent, _root, 1);
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable SelectSocialNetworkViewModel viewModel);

    @androidx.annotation.Nullable
    public SelectSocialNetworkViewModel getViewModel() {
        return mViewModel;
    }
}
