/*
 * Binds the contact_v2 layout, which has a FrameLayout root and a single ComposeView child. The
 * inflate methods inflate without attaching, add the root to the parent when asked, and pass it to
 * bind. bind throws a NullPointerException naming R.id.composeView when that child is absent.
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

/**
 * View binding over layout/contact_v2: the Compose host of ContactViewV2Fragment.
 */
public final class ContactV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeView;

  private ContactV2Binding(@NonNull FrameLayout rootView, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent provides layout params only; the value returned is the FrameLayout root of the
    // layout.
    View root = inflater.inflate(R.layout.contact_v2, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactV2Binding bind(@NonNull View rootView) {
    int id = R.id.composeView;
    ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
    if (composeView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires a FrameLayout root, and any other root type throws ClassCastException.
    return new ContactV2Binding((FrameLayout) rootView, composeView);
  }
}
