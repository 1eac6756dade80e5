package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of one contact row. All fields are non-null.
 */
public final class ContactItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final MaterialTextView priceText;

  @NonNull
  public final MaterialTextView durationText;

  @NonNull
  public final MaterialTextView statusText;

  @NonNull
  public final View separatorView;

  /**
   * Two plain View parameters and five MaterialTextViews come in runs of the same type, so a
   * swapped argument still compiles and binds the wrong view.
   */
  public ContactItemBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull ImageView avatarImage, @NonNull ImageView logoImage,
      @NonNull MaterialTextView titleText, @NonNull MaterialTextView subtitleText,
      @NonNull MaterialTextView priceText, @NonNull MaterialTextView durationText,
      @NonNull MaterialTextView statusText, @NonNull View separatorView) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.avatarImage = avatarImage;
    this.logoImage = logoImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.durationText = durationText;
    this.statusText = statusText;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
