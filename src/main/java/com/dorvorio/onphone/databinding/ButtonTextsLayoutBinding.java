/*
 * Holds direct references to the views of a layout with a ConstraintLayout root, one
 * MaterialButton and four TextViews, so callers reach them without repeated lookups. getRoot hands
 * back the ConstraintLayout.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ButtonTextsLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  /**
   * Arguments are matched to fields by name, not by position: rootView comes fifth and
   * actionButton last, so callers must pass them in exactly that order.
   */
  public ButtonTextsLayoutBinding(@NonNull TextView firstText, @NonNull TextView fourthText,
      @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull ConstraintLayout rootView, @NonNull MaterialButton actionButton) {
    this.rootLayout = rootView;
    this.actionButton = actionButton;
    this.firstText = firstText;
    this.fourthText = fourthText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

}
