/*
 * Inflates R.layout.item_incoming_media_message and checks that the expected children exist. It
 * keeps the frame, icon, progress bar, three text views and one plain view as final fields.
 * Lookups run in a fixed order, and the first absent id ends the search with a
 * NullPointerException naming that id.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvorio.onphone.R;

/**
 * Each field is a child of rootView found by id, and rootView itself is the inflated layout root
 * cast to ConstraintLayout.
 */
public final class LoadingOverlayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final View divider;

  public LoadingOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull ImageView iconImage,
      @NonNull ProgressBar progressBar, @NonNull TextView primaryText, @NonNull TextView amountText,
      @NonNull TextView labelText, @NonNull View divider) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.iconImage = iconImage;
    this.progressBar = progressBar;
    this.primaryText = primaryText;
    this.amountText = amountText;
    this.labelText = labelText;
    this.divider = divider;
  }

  @NonNull
  public static LoadingOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout parameters and the root is never added
    // to it. The caller must add getRoot() to a parent itself for it to be shown.
    View rootView = inflater.inflate(R.layout.item_incoming_media_message, parent, false);
    // The barriers are only checked for presence, not kept.
    int id;
    // id is updated before each lookup, so after a break it names the first missing view. The four
    // barrier ids are checked first, so a layout missing both a barrier and the frame reports the
    // barrier.
    missingId: {
      id = R.id.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = R.id.barrier3;
      Barrier barrier3 = ViewBindings.findChildViewById(rootView, id);
      if (barrier3 == null) {
        break missingId;
      }

      id = R.id.barrier7;
      Barrier barrier7 = ViewBindings.findChildViewById(rootView, id);
      if (barrier7 == null) {
        break missingId;
      }

      id = R.id.barrier8;
      Barrier barrier8 = ViewBindings.findChildViewById(rootView, id);
      if (barrier8 == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.primary_text;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The view found as view3 is stored in the divider field, so code that reads divider gets
      // this view.
      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // Casting the inflated root throws ClassCastException if the layout's root is not a
      // ConstraintLayout.
      return new LoadingOverlayBinding((ConstraintLayout) rootView, contentFrame, iconImage,
          progressBar, primaryText, amountText, labelText, view3);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
