/*
 * Declares the data-binding holder for the fragment_esim layout. It exposes the layout's frames,
 * list, action button, dividers, text views and an included progress layout binding, with an
 * EsimViewModel as its bindable variable. inflate hands creation to DataBindingUtil, which builds
 * the concrete subclass that implements setViewModel.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.viewmodel.esim.EsimViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class EsimBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE = 0;

  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton actionButton;

  /**
   * Binding of an included layout, so that layout's child views are reached through this object
   * rather than directly from the root.
   */
  @NonNull
  public final LayoutProgressBinding headerBinding;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final View bottomDivider;

  /**
   * This class never assigns it; it stays null after construction until the subclass's
   * setViewModel runs.
   */
  @Bindable
  public EsimViewModel viewModel;

  public EsimBinding(Object _bindingComponent, View _root, FrameLayout rootFrame,
      TextView titleText, FrameLayout contentFrame, RecyclerView recyclerView,
      MaterialButton actionButton, LayoutProgressBinding headerBinding, View topDivider,
      TextView titleLabel, TextView subtitleText, TextView footerText, View bottomDivider) {
    // One local field slot is reserved for an observable value that the binding expressions depend
    // on.
    super(_bindingComponent, _root, 1);
    this.rootFrame = rootFrame;
    this.titleText = titleText;
    this.contentFrame = contentFrame;
    this.recyclerView = recyclerView;
    this.actionButton = actionButton;
    this.headerBinding = headerBinding;
    this.topDivider = topDivider;
    this.titleLabel = titleLabel;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.bottomDivider = bottomDivider;
  }

  public abstract void setViewModel(@Nullable EsimViewModel viewModel);

    @androidx.annotation.NonNull
    public static EsimBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // With root null and attachToRoot false, the returned root view has no parent, and the
        // caller must attach it.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.dorvorio.onphone.R.layout.fragment_esim, root, attachToRoot);
    }
}
