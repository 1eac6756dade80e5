package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a scrollable video page. The NestedScrollView is the root, so getRoot returns
 * it, not the VideoView.
 */
public final class VideoContentBinding implements ViewBinding {
   @NonNull
   public final NestedScrollView scrollView;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final TextView bodyText;

   @NonNull
   public final VideoView videoView;

   /**
    * Arguments are positional. titleText and bodyText share a type, so swapping them compiles but
    * shows text in the wrong view.
    */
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
}
