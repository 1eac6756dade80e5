package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a list row with a divider. The ConstraintLayout is the root.
 */
public final class ViewItemBinding implements ViewBinding {
   @NonNull
   public final View dividerView;

   @NonNull
   public final ConstraintLayout rootLayout;

   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final TextView titleText;

   /**
    * Arguments are positional. titleText and subtitleText share a type, so a swap compiles
    * silently.
    */
   public ViewItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull View dividerView,
                          @NonNull TextView titleText, @NonNull TextView subtitleText) {
      this.rootLayout = rootLayout;
      this.dividerView = dividerView;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootLayout;
   }
}
