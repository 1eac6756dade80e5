/*
 * Wraps the views of the inflated item_incoming_text_message layout so callers reach them through
 * final fields instead of repeated ID lookups. inflate creates the layout without attaching it and
 * checks that eight required IDs exist under its root. It then passes the root, three TextViews
 * and one plain View to the constructor, and getRoot hands back that ConstraintLayout.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorvorio.onphone.R;

public final class BarrierTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final View divider;

  public BarrierTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView labelText,
      @NonNull TextView valueText, @NonNull TextView detailText, @NonNull View divider) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.valueText = valueText;
    this.detailText = detailText;
    this.divider = divider;
  }

  @NonNull
  public static BarrierTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout parameters and the returned root is
    // the inflated layout itself; adding it to a hierarchy is left to the caller.
    View rootView = inflater.inflate(R.layout.item_incoming_text_message, parent, false);
    int id;
    // Each step stores the ID it is about to search in id before the lookup, so a break out of
    // this labeled block leaves id naming the first absent view; inflate fails unless all four
    // Barrier IDs are present as well.
    missingId: {
      id = R.id.barrierBottom;
      Barrier bottomBarrier1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier1 == null) {
        break missingId;
      }

      id = R.id.barrierEnd;
      Barrier bottomBarrier2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier2 == null) {
        break missingId;
      }

      id = R.id.barrierStart;
      Barrier bottomBarrier3 = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier3 == null) {
        break missingId;
      }

      id = R.id.barrierTop;
      Barrier bottomBarrier4 = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier4 == null) {
        break missingId;
      }

      // The stored fields do not share the layout's ID names: labelText is tvMessage, valueText is
      // tvMessageTime, detailText is tvMessageTimeSingleLine and divider is vBackground.
      id = R.id.tvMessage;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.tvMessageTime;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.tvMessageTimeSingleLine;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.vBackground;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new BarrierTextBinding((ConstraintLayout) rootView, labelText, valueText,
          detailText, divider);
    }
    // Only a break reaches here; getResourceName turns the failing ID into its full resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
