/*
 * View-binding holder for the dialog_file_too_big layout. inflate builds the tree and checks that
 * its three TextViews exist, throwing with the missing id when one does not.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorvorio.onphone.R;

public final class TextTripleBinding implements ViewBinding {
   @NonNull
   public final TextView firstText;

   @NonNull
   public final TextView secondText;

   @NonNull
   public final TextView thirdText;

   @NonNull
   public final ConstraintLayout rootLayout;

   public TextTripleBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView firstText,
                            @NonNull TextView secondText, @NonNull TextView thirdText) {
      this.rootLayout = rootLayout;
      this.firstText = firstText;
      this.secondText = secondText;
      this.thirdText = thirdText;
   }

   @NonNull
   public static TextTripleBinding inflate(@NonNull LayoutInflater inflater) {
      int id = R.layout.dialog_file_too_big;
      // The null parent means the root gets no layout params from a container until something adds
      // it to one.
      View root = inflater.inflate(id, null, false);
      // id is switched to a view id before the first check, so the error message below always
      // names a view, never the layout.
      id = R.id.buttonOk;
      TextView firstText = (TextView)ViewBindings.findChildViewById(root, id);
      if (firstText != null) {
         id = R.id.tvDescription;
         TextView secondText = (TextView)ViewBindings.findChildViewById(root, id);
         if (secondText != null) {
            id = R.id.tvTitle;
            TextView thirdText = (TextView)ViewBindings.findChildViewById(root, id);
            if (thirdText != null) {
               // buttonOk becomes firstText, tvDescription becomes secondText and tvTitle becomes
               // thirdText. For example, a missing tvTitle leaves id on tvTitle and the method
               // throws.
               return new TextTripleBinding(((ConstraintLayout)root), firstText, secondText, thirdText);
            }
         }
      }

      String resourceName = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootLayout;
   }
}
