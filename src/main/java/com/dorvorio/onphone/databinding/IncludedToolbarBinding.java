/*
 * Binds a layout made of an action button and an included progress layout, nesting a
 * LayoutProgressBinding for the included part. bind is the only entry point and needs a tree that
 * is already inflated.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvorio.onphone.R;
import com.google.android.material.button.MaterialButton;

public final class IncludedToolbarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final LayoutProgressBinding includedToolbar;

  public IncludedToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull LayoutProgressBinding includedToolbar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.includedToolbar = includedToolbar;
  }

  @NonNull
  public static IncludedToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.included_toolbar;
      // The include is found as a plain View and then handed to its own binding class.
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      // Binding the include before the constructor runs means that a failure inside it stops this
      // binding from being built.
      LayoutProgressBinding binding_includedToolbar = LayoutProgressBinding.bind(includedToolbar);

      return new IncludedToolbarBinding((ConstraintLayout) rootView, actionButton,
          binding_includedToolbar);
    }
    // id still holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
