/*
 * Gives typed access to the fourteen child views of the contact_item layout under a
 * ConstraintLayout root, so callers such as list adapters need no per-view id lookups. inflate
 * creates the layout and defers to bind; bind finds each child by id in a fixed order, stops at
 * the first one missing, and throws with that resource name, otherwise it passes every view to the
 * constructor, which only stores them. The binding keeps no state beyond these final references.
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

import com.dorvorio.onphone.R;

import com.google.android.material.textview.MaterialTextView;

public final class ContactItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so only View methods are available on it; separatorView is typed the
   * same way.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final MaterialTextView priceText;

  @NonNull
  public final MaterialTextView durationText;

  @NonNull
  public final MaterialTextView statusText;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView tvNumberStatus;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView tvExpired;

  @NonNull
  public final TextView tvBadgeCount;

  /**
   * Parameters follow the field order; bind calls this with the lookup results in that same order,
   * so adding a view means changing the fields, this signature and bind together.
   */
  public ContactItemBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull ImageView avatarImage, @NonNull ImageView logoImage,
      @NonNull MaterialTextView titleText, @NonNull MaterialTextView subtitleText,
      @NonNull MaterialTextView priceText, @NonNull MaterialTextView durationText,
      @NonNull MaterialTextView statusText, @NonNull View separatorView,
      @NonNull TextView tvNumberStatus, @NonNull TextView tvNumber, @NonNull ImageView ivCheck,
      @NonNull TextView tvExpired, @NonNull TextView tvBadgeCount) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.avatarImage = avatarImage;
    this.logoImage = logoImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.durationText = durationText;
    this.statusText = statusText;
    this.separatorView = separatorView;
    this.tvNumberStatus = tvNumberStatus;
    this.tvNumber = tvNumber;
    this.ivCheck = ivCheck;
    this.tvExpired = tvExpired;
    this.tvBadgeCount = tvBadgeCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added, so with attachToParent true the parent must not be null
    // or addView throws.
    View root = inflater.inflate(R.layout.contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it while id
    // still holds the id that failed.
    missingId: {
      // Lookups run from dividerView to tvBadgeCount and the first null ends the search; if a
      // layout lacked ivCheck, the eleven lookups before it succeed, id is R.id.ivCheck, and the
      // exception names that id.
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.priceText;
      MaterialTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.durationText;
      MaterialTextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.statusText;
      MaterialTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.tvNumberStatus;
      TextView tvNumberStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberStatus == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.tvExpired;
      TextView tvExpired = ViewBindings.findChildViewById(rootView, id);
      if (tvExpired == null) {
        break missingId;
      }

      // tvBadgeCount is the last check, so reaching the return means all fourteen children were
      // found.
      id = R.id.tvBadgeCount;
      TextView tvBadgeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeCount == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ContactItemBinding((ConstraintLayout) rootView, dividerView, avatarImage,
          logoImage, titleText, subtitleText, priceText, durationText, statusText, separatorView,
          tvNumberStatus, tvNumber, ivCheck, tvExpired, tvBadgeCount);
    }
    // getResourceName turns the numeric id into its resource name for the exception message; this
    // path runs only after a break out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
