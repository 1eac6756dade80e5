/*
 * Abstract data binding for a screen that holds a number list and a view model. It exposes the
 * list, a getter for the view model and an inflate that goes through DataBindingUtil.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.viewmodel.SelectNewNumberViewModel;

@SuppressWarnings("deprecation")
public abstract class FragmentSelectNewNumberBinding extends ViewDataBinding {
  public static final int SELECTED_FLAG = 0;

  @NonNull
  public final RecyclerView numberList;

  @Bindable
  protected SelectNewNumberViewModel mViewModel;

  public FragmentSelectNewNumberBinding(Object _bindingComponent, View _root,
      RecyclerView numberList) {
    // The 1 reserves a single observable-field slot for change tracking.
    super(_bindingComponent, _root, 1);
    this.numberList = numberList;
  }

  @Nullable

  public SelectNewNumberViewModel getViewModel() {

      // Returns null until a view model has been set.
      return mViewModel;

  }


  public abstract void setViewModel(@Nullable SelectNewNumberViewModel viewModel);

    @androidx.annotation.NonNull
    public static FragmentSelectNewNumberBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Returns whatever binding class DataBindingUtil has registered for the named layout.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_select_social_network_tab, root, attachToRoot);
    }
}
