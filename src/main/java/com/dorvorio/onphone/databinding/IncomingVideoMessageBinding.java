/*
 * Binds the incoming video message layout: a container frame, an icon, a progress bar, a separator
 * and three text views. Callers reach bind through either inflate overload or with a tree they
 * inflated themselves. bind checks all seven views in declaration order and returns the binding
 * only if every one is found; otherwise it throws a NullPointerException naming the first missing
 * id. The fields are final, so one binding always points at one inflated tree.
 */
package com.dorvorio.onphone.databinding;

import com.dorvorio.onphone.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class IncomingVideoMessageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as FrameLayout, so the layout must declare that class, or a subclass of it, under this
   * id.
   */
  @NonNull
  public final FrameLayout containerFrame;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  /**
   * Kept as a plain View, so any widget class can carry this id.
   */
  @NonNull
  public final View separator;

  public IncomingVideoMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerFrame, @NonNull ImageView iconImage,
      @NonNull ProgressBar progressBar, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView valueText, @NonNull View separator) {
    this.rootView = rootView;
    this.containerFrame = containerFrame;
    this.iconImage = iconImage;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.separator = separator;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }


    @NonNull
    public static IncomingVideoMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the caller adds getRoot() to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncomingVideoMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater derive layout params from
        // it while still returning the layout's own root.
        View root = inflater.inflate(R.layout.incoming_video_message, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncomingVideoMessageBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so a break leaves id naming the view that was not
        // found; findChildViewById looks only below rootView, never at rootView itself.
        missingId: {
            id = R.id.containerFrame;
            FrameLayout containerFrame = ViewBindings.findChildViewById(rootView, id);
            if (containerFrame == null) {
                break missingId;
            }
            id = R.id.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = R.id.valueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }
            // The separator is the last check; if both it and an earlier view are missing, the
            // earlier one is reported.
            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }
            // Fails with ClassCastException if the layout's root is not a ConstraintLayout.
            return new IncomingVideoMessageBinding((ConstraintLayout) rootView, containerFrame, iconImage, progressBar, titleText, subtitleText, valueText, separator);
        }
        // getResourceName renders the id as package:id/name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
