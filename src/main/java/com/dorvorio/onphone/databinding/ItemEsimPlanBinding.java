/*
 * Holds the views of one plan row (a selection image, two dividers, a title and a subtitle) beside
 * its ConstraintLayout root. Nothing is looked up here: whoever builds the row finds each view and
 * passes it in, and getRoot returns the root for attaching.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of item_esim_plan, built by ItemEsimPlan.initializeViewBinding.
 */
public final class ItemEsimPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageViewSelected;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Keeps each view exactly as given and checks none of them, so the caller must pass views taken
   * from the same inflated row.
   */
  public ItemEsimPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageViewSelected, @NonNull View dividerTop,
      @NonNull View dividerBottom, @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.appCompatImageViewSelected = appCompatImageViewSelected;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
