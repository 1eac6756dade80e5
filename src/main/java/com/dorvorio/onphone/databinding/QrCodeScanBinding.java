/*
 * Binds the QR code scan layout: a CodeScannerView from the code scanner library, two icons and
 * two text views. Either inflate overload ends in bind, which resolves all five views by id in
 * declaration order. bind returns the binding only when each view exists; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.budiyev.android.codescanner.CodeScannerView;
import com.dorvorio.onphone.R;

public final class QrCodeScanBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final ImageView bottomIcon;

  /**
   * Typed as the library's CodeScannerView, so the layout must declare that widget under this id.
   */
  @NonNull
  public final CodeScannerView codeScannerView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView statusText;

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

  @NonNull
  public static QrCodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, leaving the root unattached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrCodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the returned view is this layout's root; attaching, if
    // requested, happens next.
    View root = inflater.inflate(R.layout.qr_code_scan, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrCodeScanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break from this block jumps to the error below, with id naming the view whose lookup
    // returned null.
    missingId: {
      id = R.id.topIcon;
      ImageView topIcon = ViewBindings.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      id = R.id.bottomIcon;
      ImageView bottomIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomIcon == null) {
        break missingId;
      }

      id = R.id.codeScannerView;
      // If the view under this id is not a CodeScannerView, the assignment throws
      // ClassCastException instead of the missing-view error.
      CodeScannerView codeScannerView = ViewBindings.findChildViewById(rootView, id);
      if (codeScannerView == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Requires the layout's root to be a ConstraintLayout.
      return new QrCodeScanBinding((ConstraintLayout) rootView, topIcon, bottomIcon, codeScannerView, hintText, statusText);
    }
    // The message shows the id in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
