/*
 * View-binding holder for the focused_text layout. inflate creates the view tree and adds it to a
 * parent if asked, then bind looks up the child views by id and wraps them with the root. The root
 * must be a ConstraintLayout, or the cast in bind throws ClassCastException.
 */
package com.dorvorio.onphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.ui.view.FocusedTextView;
import com.google.android.material.imageview.ShapeableImageView;

public final class FocusedTextBinding implements ViewBinding {
   @NonNull
   public final ShapeableImageView avatarImage;

   @NonNull
   public final FocusedTextView focusedText;

   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final ConstraintLayout rootLayout;

   @NonNull
   public final TextView footerText;

   @NonNull
   public final ImageView acceptCallButton;

   @NonNull
   public final ImageView declineCallButton;

   /**
    * Mapping is by position: the second argument goes to acceptCallButton and the fourth to
    * declineCallButton, whatever the parameter names say. bind passes the acceptCallButton and
    * declineCallButton ids in those two places.
    */
   public FocusedTextBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView avatarView,
                             @NonNull ShapeableImageView avatarImage, @NonNull ImageView badgeView,
                             @NonNull FocusedTextView focusedText, @NonNull TextView titleText,
                             @NonNull TextView subtitleText, @NonNull TextView footerText) {
      this.rootLayout = rootLayout;
      this.acceptCallButton = avatarView;
      this.declineCallButton = badgeView;
      this.avatarImage = avatarImage;
      this.focusedText = focusedText;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.footerText = footerText;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootLayout;
   }

   @NonNull
   public static FocusedTextBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FocusedTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
      // Inflating with the parent but attachToRoot false lets the parent produce layout params for
      // the root. The view is added only if the caller asks for it.
      View root = inflater.inflate(R.layout.focused_text, parent, false);
      if (attachToParent) {
         // With attachToParent true and a null parent, this call throws NullPointerException.
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static FocusedTextBinding bind(@NonNull View rootView) {
      // Lookups are passed in constructor order: accept button, avatar image, decline button,
      // focused text, title, subtitle, footer.
      return new FocusedTextBinding((ConstraintLayout) rootView,
            rootView.findViewById(R.id.acceptCallButton),
            rootView.findViewById(R.id.avatarImage),
            rootView.findViewById(R.id.declineCallButton),
            rootView.findViewById(R.id.focusedText),
            rootView.findViewById(R.id.titleText),
            rootView.findViewById(R.id.subtitleText),
            rootView.findViewById(R.id.footerText));
   }
}
