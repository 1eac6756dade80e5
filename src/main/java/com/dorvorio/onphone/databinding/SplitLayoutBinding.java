/*
 * View-binding holder for a ConstraintLayout root that contains a nested ConstraintLayout, a
 * divider view and a TextView. getRoot returns the outer root, not contentLayout.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SplitLayoutBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout contentLayout;

   @NonNull
   public final View dividerView;

   @NonNull
   public final TextView labelText;

   @NonNull
   public final ConstraintLayout rootLayout;

   /**
    * Arguments are positional: outer root first, then the inner layout, divider and label. Both
    * layouts share a type, so swapping them still compiles.
    */
   public SplitLayoutBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout contentLayout,
                             @NonNull View dividerView, @NonNull TextView labelText) {
      this.rootLayout = rootLayout;
      this.contentLayout = contentLayout;
      this.dividerView = dividerView;
      this.labelText = labelText;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootLayout;
   }
}
