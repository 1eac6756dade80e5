/*
 * Declares the data-binding holder for the fragment_contacts layout. It keeps public final
 * references to the layout's toolbar, tabs, list, progress bar, text views, dividers and two
 * included-layout bindings, plus a bindable view model field. inflate asks DataBindingUtil to
 * build the concrete subclass for this layout, and that subclass supplies setViewModel.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.viewmodel.ContactsViewModel;
import com.google.android.material.tabs.TabLayout;

public abstract class ContactsBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE = 0;

  @NonNull
  public final IncludedToolbarBinding appBarBinding;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameImageBinding emptyStateBinding;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final View divider;

  /**
   * Readable by binding expressions; this class never assigns it, so it stays null after
   * construction until a subclass sets it.
   */
  @Bindable
  public ContactsViewModel viewModel;

  /**
   * Arguments follow this constructor's order, not the field order, since titleText comes second
   * here. Callers must match parameters by position.
   */
  public ContactsBinding(Object _bindingComponent, View _root, TextView titleText,
      IncludedToolbarBinding appBarBinding, ProgressBar progressBar, LinearLayout leftContainer,
      LinearLayout rightContainer, ImageView iconView, RecyclerView recyclerView,
      FrameImageBinding emptyStateBinding, TabLayout tabLayout, Toolbar toolbar,
      TextView subtitleText, TextView emptyText, FrameLayout contentFrame, View divider) {
    // The last argument reserves one local field id, which the runtime uses to observe a
    // changeable value such as a LiveData.
    super(_bindingComponent, _root, 1);
    this.appBarBinding = appBarBinding;
    this.progressBar = progressBar;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.iconView = iconView;
    this.recyclerView = recyclerView;
    this.emptyStateBinding = emptyStateBinding;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.emptyText = emptyText;
    this.contentFrame = contentFrame;
    this.divider = divider;
  }

  public abstract void setViewModel(@Nullable ContactsViewModel viewModel);

    @androidx.annotation.NonNull
    public static ContactsBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil inflates fragment_contacts and returns the binding generated for it.
        // When attachToRoot is true and root is non-null, the view is added to root at once.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_contacts, root, attachToRoot);
    }
}
