/*
 * View-binding holder for a FrameLayout with two images and a MaterialTextView. bind looks up the
 * three children by id and throws as soon as one is absent.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvorio.onphone.R;
import com.google.android.material.textview.MaterialTextView;

public final class FrameImageBinding implements ViewBinding {
   @NonNull
   public final ImageView leftIcon;

   @NonNull
   public final ImageView rightIcon;

   @NonNull
   public final MaterialTextView labelText;

   @NonNull
   public final FrameLayout rootFrame;

   public FrameImageBinding(@NonNull FrameLayout rootFrame, @NonNull ImageView leftIcon,
                            @NonNull ImageView rightIcon, @NonNull MaterialTextView labelText) {
      this.rootFrame = rootFrame;
      this.leftIcon = leftIcon;
      this.rightIcon = rightIcon;
      this.labelText = labelText;
   }

   @NonNull
   public static FrameImageBinding bind(@NonNull View rootView) {
      // id always holds the last id tried, so on failure it names the missing view. If ivBadge is
      // found but ivSelectedNumberFlag is not, the error cites ivSelectedNumberFlag and
      // tvNumberSelector is never searched.
      int id = R.id.ivBadge;
      ImageView leftIcon = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (leftIcon != null) {
         id = R.id.ivSelectedNumberFlag;
         ImageView rightIcon = (ImageView)ViewBindings.findChildViewById(rootView, id);
         if (rightIcon != null) {
            id = R.id.tvNumberSelector;
            MaterialTextView labelText = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);
            if (labelText != null) {
               // ivBadge becomes leftIcon, ivSelectedNumberFlag becomes rightIcon and
               // tvNumberSelector becomes labelText. The root must be a FrameLayout, or the cast
               // throws.
               return new FrameImageBinding((FrameLayout)rootView, leftIcon, rightIcon, labelText);
            }
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      // getResourceName returns the full resource name, package and type included, for the
      // message.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootFrame;
   }
}
