/*
 * Base class for the my-numbers screen binding. It holds final references to the screen's views
 * and an included progress layout, plus a bindable MyNumbersViewModel whose setter a subclass
 * supplies. inflate creates an instance from the fragment_my_numbers layout, so screens can build
 * the binding without naming a subclass.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.viewmodel.MyNumbersViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class MyNumbersBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final RecyclerView numbersList;

  @NonNull
  public final AppCompatImageView closeIcon;

  /**
   * This is a binding for an included layout rather than a View; its own views are reached through
   * it.
   */
  @NonNull
  public final LayoutProgressBinding includedLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView emptyLabel;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView subtitleLabel;

  @Bindable
  public MyNumbersViewModel viewModel;

  public MyNumbersBinding(Object _bindingComponent, View _root,
      MaterialButton primaryButton, RecyclerView numbersList, AppCompatImageView closeIcon,
      LayoutProgressBinding includedLayout, View divider, TextView emptyLabel, FrameLayout container,
      TextView titleLabel, TextView subtitleLabel) {
    // One observable-field slot is reserved for subclasses.
    super(_bindingComponent, _root, 1);
    this.primaryButton = primaryButton;
    this.numbersList = numbersList;
    this.closeIcon = closeIcon;
    this.includedLayout = includedLayout;
    this.divider = divider;
    this.emptyLabel = emptyLabel;
    this.container = container;
    this.titleLabel = titleLabel;
    this.subtitleLabel = subtitleLabel;
  }

  public abstract void setViewModel(@Nullable MyNumbersViewModel viewModel);

    /**
     * DataBindingUtil.inflate inflates fragment_my_numbers and returns the binding that data
     * binding associates with it. With attachToRoot false, root only supplies layout parameters
     * and the view is not added to it.
     */
    @androidx.annotation.NonNull
    public static MyNumbersBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_my_numbers, root, attachToRoot);
    }
}
