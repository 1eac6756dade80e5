/*
 * Abstract base for the landscape form of the top-up screen. It has the same four view fields and
 * bindable view model as the base binding, but types the balance title as AppCompatTextView. It
 * has no inflate of its own, so it is obtained through a concrete subclass that must implement
 * setViewModel.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.viewmodel.TopUpBalanceViewModel;

public abstract class TopUpBalanceLandscapeBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  @NonNull
  public final AppCompatTextView balanceTitle;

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

  public TopUpBalanceLandscapeBinding(Object _bindingComponent, View _root,
      AppCompatTextView balanceTitle, TextView balanceSubtitle, TextView payButton,
      RecyclerView historyList) {
    // As in the base binding, 2 is the number of observed local fields the data-binding runtime
    // tracks.
    super(_bindingComponent, _root, 2);
    this.balanceTitle = balanceTitle;
    this.balanceSubtitle = balanceSubtitle;
    this.payButton = payButton;
    this.historyList = historyList;
  }

  public abstract void setViewModel(@Nullable TopUpBalanceViewModel viewModel);

    @androidx.annotation.Nullable
    public TopUpBalanceViewModel getViewModel() {
        return mViewModel;
    }
}
