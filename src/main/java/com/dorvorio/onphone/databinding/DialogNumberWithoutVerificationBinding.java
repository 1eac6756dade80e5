/*
 * Groups the views of the dialog_number_without_verification layout under a ConstraintLayout root.
 * The class has no inflate or bind, so the caller looks up each view itself and passes them all to
 * the public constructor.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

/** The views of dialog_number_without_verification; NumberWithoutVerificationDialog looks them up. */
public final class DialogNumberWithoutVerificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final TextView selectNewNumberText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialButton continueButton;

  /**
   * The parameter order differs from the field order: rootView is the sixth argument, after
   * titleText and before continueButton, so positional calls must follow this list and not the
   * field declarations.
   */
  public DialogNumberWithoutVerificationBinding(@NonNull ImageView closeButton,
      @NonNull TextView descriptionText, @NonNull TextView numberText,
      @NonNull TextView selectNewNumberText, @NonNull TextView titleText,
      @NonNull ConstraintLayout rootView, @NonNull MaterialButton continueButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.descriptionText = descriptionText;
    this.numberText = numberText;
    this.selectNewNumberText = selectNewNumberText;
    this.titleText = titleText;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
