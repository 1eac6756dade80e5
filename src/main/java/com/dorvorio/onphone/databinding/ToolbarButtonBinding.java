/*
 * View-binding holder for a ConstraintLayout root with a toolbar, title and subtitle texts and a
 * MaterialButton. getRoot returns that root.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ToolbarButtonBinding implements ViewBinding {
   @NonNull
   public final MaterialButton actionButton;

   @NonNull
   public final ConstraintLayout rootLayout;

   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final Toolbar toolbar;

   @NonNull
   public final TextView titleText;

   /**
    * Arguments are positional: root, button, title, subtitle, toolbar. Title and subtitle are both
    * TextViews, so swapping them still compiles and binds each field to the wrong view.
    */
   public ToolbarButtonBinding(@NonNull ConstraintLayout rootLayout, @NonNull MaterialButton actionButton,
                               @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull Toolbar toolbar) {
      this.rootLayout = rootLayout;
      this.actionButton = actionButton;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.toolbar = toolbar;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootLayout;
   }
}
