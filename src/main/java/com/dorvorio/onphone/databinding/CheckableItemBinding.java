/*
 * Holds direct references to a checkable list row's views, meaning its layout, check box, label,
 * divider and icon, so callers can reach them without looking them up; getRoot returns the layout.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class CheckableItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final MaterialTextView label;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  public CheckableItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull MaterialTextView label, @NonNull View divider,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.label = label;
    this.divider = divider;
    this.icon = icon;
  }

  /**
   * Returns the ConstraintLayout given to the constructor, typed as View as ViewBinding requires.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
