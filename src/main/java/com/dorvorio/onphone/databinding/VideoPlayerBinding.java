/*
 * Holds typed references to a media3 PlayerView, a seek bar, a time text and three image views
 * under a ConstraintLayout root. Both inflate overloads inflate the video_player layout without
 * attaching it, add it to the parent when asked, and pass the root to bind. bind looks up the six
 * children by ID and builds the binding, or throws a NullPointerException naming the first ID it
 * cannot find.
 */
package com.dorvorio.onphone.databinding;

import com.dorvorio.onphone.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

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

    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attachment; the caller must add the returned
        // root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the player root, not the parent, which is
        // what bind needs. A true attachToParent requires a non-null parent because addView is
        // called on it.
        View root = inflater.inflate(R.layout.video_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoPlayerBinding bind(@NonNull View rootView) {
        // Assigned before each lookup and kept outside the block, so the failing ID is still known
        // after a break.
        int id;
        // Lookups run centerImage, leftImage, rightImage, playerView, seekBar and then timeText.
        // The first null ends the block, so only that one ID is reported.
        missingId: {
            id = R.id.centerImage;
            ImageView centerImage = ViewBindings.findChildViewById(rootView, id);
            if (centerImage == null) {
                break missingId;
            }
            id = R.id.leftImage;
            ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
            if (leftImage == null) {
                break missingId;
            }
            id = R.id.rightImage;
            ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
            if (rightImage == null) {
                break missingId;
            }
            id = R.id.playerView;
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }
            id = R.id.seekBar;
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }
            id = R.id.timeText;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }
            // The cast requires the bound root to be a ConstraintLayout; otherwise a
            // ClassCastException is thrown instead of the missing-view message.
            return new VideoPlayerBinding((ConstraintLayout) rootView, centerImage, leftImage, rightImage, playerView, seekBar, timeText);
        }
        // A layout lacking seekBar, for example, gives a message ending in id/seekBar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
