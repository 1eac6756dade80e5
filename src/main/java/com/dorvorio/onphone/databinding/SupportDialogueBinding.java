/*
 * Declares the data-binding holder for a layout whose views are passed to its constructor and kept
 * as public final fields: an EditText, five ImageViews, two TextViews, a LinearLayout, a
 * RecyclerView and a Toolbar. Its bindable variable is a SupportDialogueViewModel, and a concrete
 * subclass must implement setViewModel.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvorio.onphone.viewmodel.SupportDialogueViewModel;

public abstract class SupportDialogueBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE = 0;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final ImageView micButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView hintText;

  /**
   * Readable by binding expressions; this class never assigns it, so it is null after construction
   * until a subclass sets it.
   */
  @Bindable
  public SupportDialogueViewModel viewModel;

  /**
   * Callers must pass the views in exactly this positional order, since several parameters share a
   * type and a swap would compile without error.
   */
  public SupportDialogueBinding(Object _bindingComponent, View _root, EditText inputField,
      ImageView backButton, ImageView clearButton, ImageView searchButton, ImageView micButton,
      TextView titleText, ImageView filterIcon, LinearLayout emptyContainer,
      RecyclerView recyclerView, Toolbar toolbar, TextView hintText) {
    // The last argument reserves one local field id for an observed value such as a LiveData.
    super(_bindingComponent, _root, 1);
    this.inputField = inputField;
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.searchButton = searchButton;
    this.micButton = micButton;
    this.titleText = titleText;
    this.filterIcon = filterIcon;
    this.emptyContainer = emptyContainer;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.hintText = hintText;
  }

  public abstract void setViewModel(@Nullable SupportDialogueViewModel viewModel);
}
