/*
 * View-binding holder for a card whose root is a ConstraintLayout holding a title, a subtitle, a
 * description and an action button. getRoot returns that root.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class CardItemBinding implements ViewBinding {
   @NonNull
   public final MaterialButton actionButton;

   @NonNull
   public final ConstraintLayout rootLayout;

   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView descriptionText;

   /**
    * descriptionText is the second argument even though it is assigned last. Arguments are matched
    * by position, so callers must pass the description before the button.
    */
   public CardItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView descriptionText,
                          @NonNull MaterialButton actionButton, @NonNull TextView subtitleText,
                          @NonNull TextView titleText) {
      this.rootLayout = rootLayout;
      this.actionButton = actionButton;
      this.subtitleText = subtitleText;
      this.titleText = titleText;
      this.descriptionText = descriptionText;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootLayout;
   }
}
