package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the views of one list item. getRoot returns rootLayout.
 */
public final class ListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView iconView;

  /**
   * titleText and subtitleText share a type, so swapped arguments compile and show each text in
   * the other's place.
   */
  public ListItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull MaterialTextView titleText, @NonNull MaterialTextView subtitleText,
      @NonNull View dividerView, @NonNull ImageView iconView) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dividerView = dividerView;
    this.iconView = iconView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
