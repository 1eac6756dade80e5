/*
 * Holds the root constraint layout of the manual provider screen and four of its text views; it
 * has no inflate or bind factory, so whoever calls the public constructor must pass views already
 * found in the tree.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of fragment_esim_add_to_phone_provider_manually; the fragment finds its views. */
public final class EsimAddToPhoneProviderManuallyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activationCodeText;

  @NonNull
  public final TextView copyButton;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  /**
   * Arguments are stored exactly as passed, without any lookup or checks.
   */
  public EsimAddToPhoneProviderManuallyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activationCodeText, @NonNull TextView copyButton,
      @NonNull TextView thirdText, @NonNull TextView fourthText) {
    this.rootView = rootView;
    this.activationCodeText = activationCodeText;
    this.copyButton = copyButton;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
