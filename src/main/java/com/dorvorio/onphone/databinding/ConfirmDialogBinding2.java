package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Holds the views of a dialog with a title, message and submit button.
 */
public final class ConfirmDialogBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  /**
   * The parameter order differs from the field order: both texts come first, then the root, then
   * the button.
   */
  public ConfirmDialogBinding2(@NonNull TextView titleText, @NonNull TextView messageText,
      @NonNull ConstraintLayout rootView, @NonNull MaterialButton submitButton) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
