/*
 * Holds a two-text list row's layout, title and subtitle views so callers can set their text
 * without looking them up.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TextPairItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView subtitleTxt;

  @NonNull
  public final TextView titleTxt;

  public TextPairItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView subtitleTxt,
      @NonNull TextView titleTxt) {
    this.rootView = rootView;
    this.subtitleTxt = subtitleTxt;
    this.titleTxt = titleTxt;
  }

  /**
   * Returns the ConstraintLayout given to the constructor.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
