/*
 * Listens to an ExoPlayer and drives the video activity's controls from its playback state. On the
 * first READY of a playback it shows the pause icon, sizes the seek bar to the duration and starts
 * a progress countdown. On ENDED it shows the replay icon, cancels that countdown and clears the
 * flags, so the next READY repeats the setup.
 */
package com.dorvorio.onphone.ui.activity;

import android.os.CountDownTimer;
import android.widget.ProgressBar;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.databinding.VideoPlayerBinding;

public final class PlaybackStateListener implements Player.Listener {
    public final VideoPlayerBinding binding;
    public final PlayVideoActivity activity;
    public final ExoPlayer player;

    public PlaybackStateListener(VideoPlayerBinding videoPlayerBinding, PlayVideoActivity playVideoActivity, ExoPlayer exoPlayer) {
        this.binding = videoPlayerBinding;
        this.activity = playVideoActivity;
        this.player = exoPlayer;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        // Ended: shows replay, cancels hiding, fills the seek bar, and clears both flags.
        if (playbackState == Player.STATE_ENDED) {
            binding.centerImage.setImageResource(R.drawable.ic_record_video_replay);
            CountDownTimer countDownTimer = activity.hideTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            ProgressBar seekBar = binding.seekBar;
            // The countdown is cancelled just above, so the bar is filled to its maximum here so
            // that it reads as complete.
            seekBar.setProgress(seekBar.getMax());
            activity.wasPlaying = false;
            activity.wasPaused = false;
            return;
        }
        // The flags let setup run once per playback, not on every rebuffer.
        if (playbackState == Player.STATE_READY && !activity.wasPlaying && !activity.wasPaused) {
            binding.centerImage.setImageResource(R.drawable.ic_record_video_pause);
            // The maximum is the duration in milliseconds cast to int, so a 12.5 s clip gives a
            // maximum of 12500.
            binding.seekBar.setMax((int) player.getDuration());
            long duration = player.getDuration();
            (activity.hideTimer = new ProgressCountDownTimer(duration, activity)).start();
            // Setting wasPaused keeps this branch from running on later READY states until ENDED
            // clears the flag.
            activity.wasPaused = true;
        }
    }
}
