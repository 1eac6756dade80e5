/*
 * View-binding holder whose root is a NestedScrollView holding a title, a body text and a
 * VideoView. bind finds the three by id and throws NullPointerException naming the first one
 * missing.
 */
package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvorio.onphone.R;

public final class VideoContentBinding implements ViewBinding {
   @NonNull
   public final NestedScrollView scrollView;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView bodyText;

   @NonNull
   public final VideoView videoView;

   public VideoContentBinding(@NonNull NestedScrollView scrollView, @NonNull TextView titleText,
                              @NonNull TextView bodyText, @NonNull VideoView videoView) {
      this.scrollView = scrollView;
      this.titleText = titleText;
      this.bodyText = bodyText;
      this.videoView = videoView;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.scrollView;
   }
   @NonNull
   public static VideoContentBinding bind(@NonNull View rootView) {
      int id;
      // Each lookup sets id before searching, so breaking out leaves id on the view that was not
      // found. With titleText present and bodyText absent, the message cites bodyText and
      // videoView is never searched.
      missingId: {
         id = R.id.titleText;
         TextView titleText = ViewBindings.findChildViewById(rootView, id);
         if (titleText == null) {
            break missingId;
         }

         id = R.id.bodyText;
         TextView bodyText = ViewBindings.findChildViewById(rootView, id);
         if (bodyText == null) {
            break missingId;
         }

         id = R.id.videoView;
         VideoView videoView = ViewBindings.findChildViewById(rootView, id);
         if (videoView == null) {
            break missingId;
         }

         // The root must be a NestedScrollView, or this cast throws ClassCastException. It is also
         // the view getRoot returns.
         return new VideoContentBinding((NestedScrollView) rootView, titleText, bodyText, videoView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
