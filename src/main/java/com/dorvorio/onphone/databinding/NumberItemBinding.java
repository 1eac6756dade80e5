/*
 * Binds one number list item: an image and seven MaterialTextViews, two of them named mtvCanCall
 * and mtvCanSms. inflate creates the tree and passes it to bind. bind resolves each view by id in
 * declaration order and either builds the binding or throws a NullPointerException naming the
 * first missing view. Because each lookup sets id before it searches, the error path needs no
 * separate bookkeeping.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dorvorio.onphone.R;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

public final class NumberItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final MaterialTextView detailText;

  @NonNull
  public final MaterialTextView valueText;

  @NonNull
  public final MaterialTextView statusText;

  /**
   * mtvCanCall and mtvCanSms are required by bind just like the other text views.
   */
  @NonNull
  public final MaterialTextView mtvCanCall;

  @NonNull
  public final MaterialTextView mtvCanSms;

  public NumberItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull MaterialTextView titleText, @NonNull MaterialTextView subtitleText,
      @NonNull MaterialTextView detailText, @NonNull MaterialTextView valueText,
      @NonNull MaterialTextView statusText, @NonNull MaterialTextView mtvCanCall,
      @NonNull MaterialTextView mtvCanSms) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.valueText = valueText;
    this.statusText = statusText;
    this.mtvCanCall = mtvCanCall;
    this.mtvCanSms = mtvCanSms;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }


  @NonNull
  public static NumberItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a list or container;
    // passing a parent through the other overload supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach set to false makes the inflater return the item's own root, which bind needs, while
    // still using the parent for layout params.
    View root = inflater.inflate(R.layout.number_item, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Leaving this block by a break skips the return and falls through to the error below, with id
    // still set to the failed lookup.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.titleText;
      // Each MaterialTextView lookup fails with ClassCastException, not with the missing-view
      // error, if the view under that id is of another class.
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.detailText;
      MaterialTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.valueText;
      MaterialTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.statusText;
      MaterialTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // mtvCanCall and mtvCanSms are checked last, so a layout missing one of them and an earlier
      // view reports the earlier one.
      id = R.id.mtvCanCall;
      MaterialTextView mtvCanCall = ViewBindings.findChildViewById(rootView, id);
      if (mtvCanCall == null) {
        break missingId;
      }

      id = R.id.mtvCanSms;
      MaterialTextView mtvCanSms = ViewBindings.findChildViewById(rootView, id);
      if (mtvCanSms == null) {
        break missingId;
      }

      // Requires the layout's root to be a ConstraintLayout.
      return new NumberItemBinding((ConstraintLayout) rootView, imageView, titleText, subtitleText, detailText, valueText, statusText, mtvCanCall, mtvCanSms);
    }
    // getResourceName gives the id as package:id/name; a missing mtvCanSms, for example, is
    // reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
