package com.dorvorio.onphone.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one video player layout; each field is set once in the constructor and is
 * never null.
 */
public final class VideoPlayerBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;

   @NonNull
   public final ImageView centerImage;

   @NonNull
   public final ImageView leftImage;

   @NonNull
   public final ImageView rightImage;

   @NonNull
   public final PlayerView playerView;

   @NonNull
   public final SeekBar seekBar;

   @NonNull
   public final TextView timeText;

   /**
    * The three ImageView arguments share a type, so passing them out of center, left, right order
    * still compiles but binds the wrong views.
    */
   public VideoPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView centerImage,
       @NonNull ImageView leftImage, @NonNull ImageView rightImage, @NonNull PlayerView playerView,
       @NonNull SeekBar seekBar, @NonNull TextView timeText) {
     this.rootView = rootView;
     this.centerImage = centerImage;
     this.leftImage = leftImage;
     this.rightImage = rightImage;
     this.playerView = playerView;
     this.seekBar = seekBar;
     this.timeText = timeText;
  }

   @Override
   @NonNull
   public final View getRoot() {
     return rootView;
  }
}
