package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Holds the eSIM support views. The divider is a plain View, and the button is the only
 * MaterialButton.
 */
public final class EsimSupportBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView captionText;

  /**
   * Six TextView arguments share one type, so their order can only be checked by reading this
   * signature.
   */
  public EsimSupportBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull TextView labelText, @NonNull View divider,
      @NonNull TextView detailText, @NonNull TextView subtitleText, @NonNull TextView footerText,
      @NonNull TextView infoText, @NonNull TextView captionText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.labelText = labelText;
    this.divider = divider;
    this.detailText = detailText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.infoText = infoText;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
