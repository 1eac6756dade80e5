/*
 * Base class for a select-country tab binding: it holds the numbersList RecyclerView and a
 * bindable SelectNewNumberViewModel, and leaves setViewModel to a subclass.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.viewmodel.SelectNewNumberViewModel;

public abstract class FragmentSelectCountryTabBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  @NonNull
  public final RecyclerView numbersList;

  @Bindable
  public SelectNewNumberViewModel viewModel;

  public FragmentSelectCountryTabBinding(Object _bindingComponent, View _root,
      RecyclerView numbersList) {
    // The last argument, 1, reserves one observable-field slot in ViewDataBinding for subclasses
    // to register under.
    super(_bindingComponent, _root, 1);
    this.numbersList = numbersList;
  }

  public abstract void setViewModel(@Nullable SelectNewNumberViewModel viewModel);
}
