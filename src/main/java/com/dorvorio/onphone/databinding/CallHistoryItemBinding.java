/*
 * Holds typed references to the views of one call-history row: seven text views and six plain
 * divider views under a ConstraintLayout root. Both inflate overloads inflate the
 * call_history_item layout without attaching it and add it to the parent afterwards when asked.
 * They then hand the root to bind, which looks up each child by ID. bind either builds the binding
 * from those children or throws a NullPointerException naming the first child ID it cannot find.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorvorio.onphone.R;

public final class CallHistoryItemBinding implements ViewBinding {
   /**
    * Returned by getRoot. bind fills it by casting the view it is given, so that view must be a
    * ConstraintLayout.
    */
   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final TextView contactName;

   @NonNull
   public final TextView contactPhone;

   @NonNull
   public final View divider1;

   @NonNull
   public final View divider2;

   @NonNull
   public final View divider3;

   @NonNull
   public final View divider4;

   @NonNull
   public final View divider5;

   @NonNull
   public final View divider6;

   @NonNull
   public final TextView durationSeconds;

   @NonNull
   public final TextView itemNumber;

   @NonNull
   public final TextView itemPosition;

   @NonNull
   public final TextView startDate;

   @NonNull
   public final TextView startTime;

   /**
    * The parameters come in a different order than the fields are declared: the seven text views
    * come before the six dividers. Positional call sites must follow this parameter order, as bind
    * does.
    */
   public CallHistoryItemBinding(@NonNull ConstraintLayout rootView,
       @NonNull TextView contactName, @NonNull TextView contactPhone,
       @NonNull TextView durationSeconds, @NonNull TextView itemNumber,
       @NonNull TextView itemPosition, @NonNull TextView startDate, @NonNull TextView startTime,
       @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
       @NonNull View divider4, @NonNull View divider5, @NonNull View divider6) {
     this.rootView = rootView;
     this.contactName = contactName;
     this.contactPhone = contactPhone;
     this.divider1 = divider1;
     this.divider2 = divider2;
     this.divider3 = divider3;
     this.divider4 = divider4;
     this.divider5 = divider5;
     this.divider6 = divider6;
     this.durationSeconds = durationSeconds;
     this.itemNumber = itemNumber;
     this.itemPosition = itemPosition;
     this.startDate = startDate;
     this.startTime = startTime;
  }

   @Override
   @NonNull
   public final View getRoot() {
     return rootView;
  }

  /**
   * Same as inflating with a null parent and no attachment, so the caller must place the returned
   * root itself.
   */
  @NonNull
  public static CallHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the row root itself rather than the
    // parent, which is what bind needs. Attaching, when asked, is done separately by addView.
    View root = inflater.inflate(R.layout.call_history_item, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallHistoryItemBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that, after a break, it still holds the ID
    // whose lookup failed. That ID is turned into a resource name for the message.
    int id;
    // Lookups run in order from contactName through startTime and then divider1 to divider6. The
    // first null breaks out of the block, so later IDs are never checked and only one missing view
    // is reported at a time.
    missingId: {
      id = R.id.contactName;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contactPhone;
      TextView contactPhone = ViewBindings.findChildViewById(rootView, id);
      if (contactPhone == null) {
        break missingId;
      }

      id = R.id.durationSeconds;
      TextView durationSeconds = ViewBindings.findChildViewById(rootView, id);
      if (durationSeconds == null) {
        break missingId;
      }

      id = R.id.itemNumber;
      TextView itemNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemNumber == null) {
        break missingId;
      }

      id = R.id.itemPosition;
      TextView itemPosition = ViewBindings.findChildViewById(rootView, id);
      if (itemPosition == null) {
        break missingId;
      }

      id = R.id.startDate;
      TextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.startTime;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      // Dividers are looked up as plain View, so any view type carrying these IDs is accepted.
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.divider6;
      View divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      // Reached only when all thirteen children were found. The cast throws ClassCastException,
      // not the missing-view message, if the root is not a ConstraintLayout.
      return new CallHistoryItemBinding((ConstraintLayout) rootView, contactName, contactPhone, durationSeconds, itemNumber, itemPosition, startDate, startTime, divider1, divider2, divider3, divider4, divider5, divider6);
    }
    // getResourceName gives the ID's full resource name, so a missing startDate, for example,
    // yields a message ending in id/startDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
