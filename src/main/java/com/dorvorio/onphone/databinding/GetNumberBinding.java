package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Holds the get number screen's views. The root is a ConstraintLayout that also contains the
 * toolbar.
 */
public final class GetNumberBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The two text views share a type, so swapping them still compiles. Keep title first.
   */
  public GetNumberBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView titleText,
      @NonNull MaterialButton actionButton, @NonNull ImageView iconImage,
      @NonNull MaterialTextView subtitleText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
