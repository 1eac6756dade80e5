package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.budiyev.android.codescanner.CodeScannerView;

/**
 * Holds the QR scan screen views. The CodeScannerView is the one view here from the scanner
 * library.
 */
public final class QrCodeScanBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final ImageView bottomIcon;

  @NonNull
  public final CodeScannerView codeScannerView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView statusText;

  /**
   * Icons and text views each share a type, so the argument order matters.
   */
  public QrCodeScanBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView topIcon,
      @NonNull ImageView bottomIcon, @NonNull CodeScannerView codeScannerView,
      @NonNull TextView hintText, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.topIcon = topIcon;
    this.bottomIcon = bottomIcon;
    this.codeScannerView = codeScannerView;
    this.hintText = hintText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
