package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * One call history row; every field is set once and is non-null.
 */
public final class CallHistoryItemBinding implements ViewBinding {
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
    * The seven TextViews come first and the six dividers last, in numbered order. Because many
    * arguments share a type, a misplaced one compiles and binds the wrong view.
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
}
