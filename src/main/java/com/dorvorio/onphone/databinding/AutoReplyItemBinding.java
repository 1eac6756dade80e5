/*
 * Holds typed references to the five child views of the auto_reply_item layout and to its
 * ConstraintLayout root. Both inflate methods inflate the layout without attaching it and then
 * pass the root to bind. Code that already has an inflated row can call bind directly. bind looks
 * up each child by id in a fixed order and builds the binding only when all five are found;
 * otherwise it throws, naming the first id that was missing.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvorio.onphone.R;

/**
 * View binding over layout/auto_reply_item: the views that AutoReplyItem binds.
 */
public final class AutoReplyItemBinding implements ViewBinding {
  /**
   * The view that bind received, cast to ConstraintLayout; getRoot hands it back to callers.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivReply;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar progressBarAutoReply;

  private AutoReplyItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bodyText,
      @NonNull ImageView ivCheck, @NonNull ImageView ivReply, @NonNull TextView name,
      @NonNull ProgressBar progressBarAutoReply) {
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.ivCheck = ivCheck;
    this.ivReply = ivReply;
    this.name = name;
    this.progressBarAutoReply = progressBarAutoReply;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params for the root;
    // attachToRoot is false, so the inflater returns the row's own root rather than the parent,
    // and bind receives that root.
    View root = inflater.inflate(R.layout.auto_reply_item, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoReplyItemBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks out of this block with id still holding that
    // view's id, which the lines after the block turn into a resource name for the exception.
    missingId: {
      id = R.id.bodyText;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivReply;
      ImageView ivReply = ViewBindings.findChildViewById(rootView, id);
      if (ivReply == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progressBarAutoReply;
      ProgressBar progressBarAutoReply = ViewBindings.findChildViewById(rootView, id);
      if (progressBarAutoReply == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // bound root is not a ConstraintLayout.
      return new AutoReplyItemBinding((ConstraintLayout) rootView, bodyText, ivCheck, ivReply,
          name, progressBarAutoReply);
    }
    // getResourceName turns the int id into its readable resource name, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
