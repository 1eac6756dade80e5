package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a LinearLayout root holding a label and a frame container.
 */
public final class LinearFrameBinding implements ViewBinding {
   @NonNull
   public final TextView labelText;

   @NonNull
   public final FrameLayout frameContainer;

   @NonNull
   public final LinearLayout rootLayout;

   /**
    * Arguments are positional: root first, then label, then frame.
    */
   public LinearFrameBinding(@NonNull LinearLayout rootLayout, @NonNull TextView labelText,
                             @NonNull FrameLayout frameContainer) {
      this.rootLayout = rootLayout;
      this.labelText = labelText;
      this.frameContainer = frameContainer;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootLayout;
   }
}
