/*
 * Binds the get-number screen's toolbar, icon, title, subtitle and action button. Callers either
 * inflate through one of the two overloads or wrap an existing tree with bind. Both paths end in
 * bind, which resolves every view by id and either returns the binding or throws a
 * NullPointerException naming the missing view. The layout's root must be a ConstraintLayout.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvorio.onphone.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class GetNumberBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final Toolbar toolbar;

  public GetNumberBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView titleText,
      @NonNull MaterialButton actionButton, @NonNull ImageView iconImage,
      @NonNull MaterialTextView subtitleText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static GetNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which leaves the root detached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GetNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only to build layout params; attaching is done separately so that the
    // layout's own root reaches bind.
    View root = inflater.inflate(R.layout.get_number, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GetNumberBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a different order from the constructor arguments; when several views are
    // missing, the first one in this order is the one reported.
    missingId: {
      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // If the view under this id is not an AppCompat Toolbar, the assignment fails with
      // ClassCastException rather than with the missing-view error.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The arguments are reordered to match the constructor, with the title before the button.
      return new GetNumberBinding((ConstraintLayout) rootView, titleText, actionButton, iconImage,
          subtitleText, toolbar);
    }
    // Reached only by a break; id still holds the failed lookup's id, which is shown in
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
