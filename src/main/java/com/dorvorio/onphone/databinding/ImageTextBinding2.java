/*
 * Holds the views of a row with an icon, a title, a subtitle and two divider views, handing the
 * root layout back through getRoot.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ImageTextBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View topDivider2;

  @NonNull
  public final TextView tvSub;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the given views as they are, with no lookup or null check, so all six must come from
   * the same inflated row for getRoot to match them.
   */
  public ImageTextBinding2(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView icon,
      @NonNull View topDivider, @NonNull View topDivider2, @NonNull TextView tvSub,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.topDivider = topDivider;
    this.topDivider2 = topDivider2;
    this.tvSub = tvSub;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
