/*
 * Holds the views of the dialog_check_in_success layout: a FrameLayout root, a ComposeView and a
 * KonfettiView. A binding can come from inflate and bind, or from the public constructor, which
 * takes views the caller already has. bind requires both children and throws on the first one it
 * cannot find.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorvorio.onphone.R;
import nl.dionsegijn.konfetti.xml.KonfettiView;

/**
 * View binding of dialog_check_in_success, the layout of the check-in success dialog. Its
 * constructor is public: CheckInSuccessDialog builds it from the views it looks up itself.
 */
public final class DialogCheckInSuccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final KonfettiView konfettiView;

  /**
   * Public, so a binding can be assembled without any lookup; the three views are stored exactly
   * as they are passed in.
   */
  public DialogCheckInSuccessBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView composeView, @NonNull KonfettiView konfettiView) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.konfettiView = konfettiView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckInSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckInSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; the attach step is done below when
    // asked for.
    View root = inflater.inflate(R.layout.dialog_check_in_success, parent, false);
    // addView throws a NullPointerException when attachToParent is true and parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckInSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bind looks up composeView by R.id.default_activity_button and konfettiView by
      // R.id.material_value_index, so the layout must carry those ids on those views for bind to
      // succeed.
      id = R.id.default_activity_button;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.material_value_index;
      KonfettiView konfettiView = ViewBindings.findChildViewById(rootView, id);
      if (konfettiView == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root and throws ClassCastException for any other root type.
      return new DialogCheckInSuccessBinding((FrameLayout) rootView, composeView, konfettiView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
