/*
 * View-binding holder for the activity_main layout: a LinearLayout root holding a call-state bar,
 * a label and a FrameLayout container. inflate creates the tree and adds it to a parent if asked.
 * bind then finds the three children by id and throws if any is missing.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvorio.onphone.R;

public final class LinearFrameBinding implements ViewBinding {
   @NonNull
   public final LinearLayout callStateView;

   @NonNull
   public final TextView labelText;

   @NonNull
   public final FrameLayout frameContainer;

   @NonNull
   public final LinearLayout rootLayout;

   /**
    * Arguments are positional: root first, then the call-state bar, label, then frame.
    */
   public LinearFrameBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout callStateView,
                             @NonNull TextView labelText, @NonNull FrameLayout frameContainer) {
      this.rootLayout = rootLayout;
      this.callStateView = callStateView;
      this.labelText = labelText;
      this.frameContainer = frameContainer;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootLayout;
   }

   @NonNull
   public static LinearFrameBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static LinearFrameBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing the parent with attachToRoot false gives the root the parent's layout params
      // without adding it. A null parent with attachToParent true throws NullPointerException at
      // addView.
      View root = inflater.inflate(R.layout.activity_main, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static LinearFrameBinding bind(@NonNull View rootView) {
      int id;
      // The labeled block is left by break as soon as a lookup returns null, and id still holds
      // that lookup's id, so the message below names it. Example: callStateView is found but
      // labelText is not, so the message cites labelText and frameContainer is never searched.
      missingId: {
         id = R.id.callStateView;
         LinearLayout callStateView = ViewBindings.findChildViewById(rootView, id);
         if (callStateView == null) {
            break missingId;
         }
         id = R.id.labelText;
         TextView labelText = ViewBindings.findChildViewById(rootView, id);
         if (labelText == null) {
            break missingId;
         }
         id = R.id.frameContainer;
         FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
         if (frameContainer == null) {
            break missingId;
         }
         // The root must itself be a LinearLayout, or this cast throws ClassCastException.
         return new LinearFrameBinding((LinearLayout) rootView, callStateView, labelText,
               frameContainer);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
