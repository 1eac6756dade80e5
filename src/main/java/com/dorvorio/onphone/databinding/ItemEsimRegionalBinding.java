/*
 * Holds an icon, three text views and the ConstraintLayout root of one regional row; the caller
 * finds the views and passes them to the public constructor, and getRoot returns that root.
 */
package com.dorvorio.onphone.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of item_esim_regional, built by ItemEsimRegional.initializeViewBinding.
 */
public final class ItemEsimRegionalBinding implements ViewBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView captionText;

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root comes last in this constructor, unlike the root-first order of the plan row binding,
   * so callers must pass it in this final position.
   */
  public ItemEsimRegionalBinding(@NonNull ImageView iconImage, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView captionText,
      @NonNull ConstraintLayout rootView) {
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
