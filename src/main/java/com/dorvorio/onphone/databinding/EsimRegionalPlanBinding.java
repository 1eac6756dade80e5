/*
 * Abstract binding base for a layout with one RecyclerView, planList, bound to an
 * EsimRegionalPlanViewModel held in the bindable field mViewModel. A subclass supplies
 * setViewModel; getViewModel simply returns the field, which is null until a view model is set.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.viewmodel.esim.EsimRegionalPlanViewModel;

public abstract class EsimRegionalPlanBinding extends ViewDataBinding {
  public static final int INIT_MARKER;

  @NonNull
  public final RecyclerView planList;

  @Bindable
  public EsimRegionalPlanViewModel mViewModel;

  static {
    INIT_MARKER = 0;
  }

  public EsimRegionalPlanBinding(Object _bindingComponent, View _root, RecyclerView planList) {
    // The 1 passed up is the number of local observation slots, so a subclass can keep one
    // observed value registered.
    super(_bindingComponent, _root, 1);
    this.planList = planList;
  }

  public abstract void setViewModel(@Nullable EsimRegionalPlanViewModel viewModel);

    @androidx.annotation.Nullable
    public EsimRegionalPlanViewModel getViewModel() {
        return mViewModel;
    }
}
