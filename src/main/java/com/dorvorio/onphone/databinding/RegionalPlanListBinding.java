/*
 * Abstract binding base for a list screen with a toolbar, title and subtitle texts, a
 * RecyclerView, a FrameLayout container, a Group and an empty-state text, bound to a
 * SelectNumberViewModel stored in mViewModel. The static inflate builds the fragment_select_number
 * layout through DataBindingUtil; subclasses implement setViewModel, and getViewModel returns the
 * stored field.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.viewmodel.SelectNumberViewModel;

public abstract class RegionalPlanListBinding extends ViewDataBinding {
  public static final int INIT_MARKER;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final Group group;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView emptyText;

  @Bindable
  public SelectNumberViewModel mViewModel;

  static {
    INIT_MARKER = 0;
  }

  public RegionalPlanListBinding(Object _bindingComponent, View _root,
      RecyclerView recyclerView, FrameLayout containerLayout, Group group, Toolbar toolbar,
      TextView titleText, TextView subtitleText, TextView emptyText) {
    // 1 local observation slot is reserved, so a subclass can keep one observed value registered.
    super(_bindingComponent, _root, 1);
    this.recyclerView = recyclerView;
    this.containerLayout = containerLayout;
    this.group = group;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.emptyText = emptyText;
  }

  /**
   * Subclasses implement this to store the view model and request a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable SelectNumberViewModel viewModel);

    @androidx.annotation.NonNull
    public static RegionalPlanListBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates fragment_select_number; DataBindingUtil returns that layout's registered
        // binding, which must be a RegionalPlanListBinding for the cast to hold.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_select_number, root, attachToRoot);
    }

    @androidx.annotation.Nullable
    public SelectNumberViewModel getViewModel() {
        // Null until setViewModel has stored a view model.
        return mViewModel;
    }
}
