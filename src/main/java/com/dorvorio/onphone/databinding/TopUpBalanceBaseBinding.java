/*
 * Abstract base for a data-bound top-up screen. It holds two text views, a pay-button text view, a
 * history RecyclerView and the bindable view model field. Subclasses implement setViewModel.
 * inflate goes through DataBindingUtil with R.layout.dialog_top_up and returns the binding created
 * for that layout as this type.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.viewmodel.TopUpBalanceViewModel;

public abstract class TopUpBalanceBaseBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  @NonNull
  public final TextView balanceTitle;

  @NonNull
  public final TextView balanceSubtitle;

  @NonNull
  public final TextView payButton;

  @NonNull
  public final RecyclerView historyList;

  @Bindable
  public TopUpBalanceViewModel mViewModel;

  static {
    DEFAULT_VALUE = 0;
  }

  public TopUpBalanceBaseBinding(Object _bindingComponent, View _root,
      TextView balanceTitle, TextView balanceSubtitle, TextView payButton,
      RecyclerView historyList) {
    // The 2 tells ViewDataBinding how many observed local fields to track, that is, registration
    // indices 0 and 1.
    super(_bindingComponent, _root, 2);
    this.balanceTitle = balanceTitle;
    this.balanceSubtitle = balanceSubtitle;
    this.payButton = payButton;
    this.historyList = historyList;
  }

  public abstract void setViewModel(@Nullable TopUpBalanceViewModel viewModel);

    @androidx.annotation.NonNull
    public static TopUpBalanceBaseBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.dialog_top_up, root, attachToRoot);
    }

    /**
     * Returns mViewModel as currently held; the field is null until something assigns it.
     */
    @androidx.annotation.Nullable
    public TopUpBalanceViewModel getViewModel() {
        return mViewModel;
    }
}
