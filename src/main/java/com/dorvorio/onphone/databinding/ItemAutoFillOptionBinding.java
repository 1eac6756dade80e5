/*
 * Wraps a layout whose root is itself a MaterialTextView, so binding needs no lookup, only a cast
 * of the root.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

/** View binding of layout/item_auto_fill_option, whose only view is the option's text, also its root. */
public final class ItemAutoFillOptionBinding implements ViewBinding {
  @NonNull
  public final MaterialTextView rootView;

  private ItemAutoFillOptionBinding(@NonNull MaterialTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAutoFillOptionBinding bind(@NonNull View rootView) {
    // No id check: a root of any other class throws ClassCastException here, and a null root
    // yields a binding holding null.
    return new ItemAutoFillOptionBinding((MaterialTextView) rootView);
  }
}
