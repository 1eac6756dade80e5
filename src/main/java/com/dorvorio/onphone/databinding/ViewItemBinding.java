/*
 * View-binding holder for a ConstraintLayout row with a divider, a title and a subtitle. bind
 * looks up the children by id and throws NullPointerException naming the first one missing.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorvorio.onphone.R;

public final class ViewItemBinding implements ViewBinding {
   @NonNull
   public final View dividerView;

   @NonNull
   public final ConstraintLayout rootLayout;

   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final TextView titleText;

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

   @NonNull
   public static ViewItemBinding bind(@NonNull View rootView) {
      int id;
      // Lookups run divider, subtitle, title. With both texts absent, the message cites
      // subtitleText, the first failure.
      missingId: {
         id = R.id.dividerView;
         View dividerView = ViewBindings.findChildViewById(rootView, id);
         if (dividerView == null) {
            break missingId;
         }
         id = R.id.subtitleText;
         TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
         if (subtitleText == null) {
            break missingId;
         }
         id = R.id.titleText;
         TextView titleText = ViewBindings.findChildViewById(rootView, id);
         if (titleText == null) {
            break missingId;
         }
         // The cast throws ClassCastException if the root is not a ConstraintLayout.
         ConstraintLayout rootLayout = (ConstraintLayout) rootView;
         // The constructor takes title before subtitle, the reverse of the lookup order. Both are
         // TextViews, so reordering these arguments would still compile and swap the views.
         return new ViewItemBinding(rootLayout, dividerView, titleText, subtitleText);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
