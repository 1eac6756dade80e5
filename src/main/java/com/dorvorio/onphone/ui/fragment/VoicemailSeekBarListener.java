/*
 * Seek-bar listener for voicemail playback. When the user drags the bar, it moves the view model's
 * MediaPlayer to the chosen second and records that second in the playing-state flow so observers
 * of the flow see the new position. Progress set from code is ignored, and the tracking start and
 * stop callbacks are empty.
 */
package com.dorvorio.onphone.ui.fragment;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import com.dorvorio.onphone.viewmodel.VoicemailViewModel;

import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class VoicemailSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final VoicemailFragment fragment;

    public VoicemailSeekBarListener(VoicemailFragment voicemailFragment) {
        this.fragment = voicemailFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code is skipped, so it never triggers a seek or a state write.
        if (fromUser) {
            VoicemailViewModel viewModel = this.fragment.getViewModel();
            MutableStateFlow<VoicemailViewModel.PlayingState> playbackState = viewModel.getPlayingState();
            VoicemailViewModel.PlayingState value = playbackState.getValue();
            VoicemailViewModel.PlayingState updated;
            if (value != null) {
                // Progress is in seconds; the player seeks in milliseconds.
                long seconds = progress;
                MediaPlayer mediaPlayer = viewModel.getMediaPlayer();
                if (mediaPlayer != null) {
                    // Example: progress 42 becomes 42000 ms, so seekTo(42000). A missing player
                    // still lets the state update.
                    mediaPlayer.seekTo((int) TimeUnit.SECONDS.toMillis(seconds));
                }
                // Only the fifth argument, the current position, takes the new seconds; the rest
                // are copied unchanged.
                updated = value.copy(value.isLoading(), value.getId(), value.isPlaying(), value.getPath(), seconds,
                        value.getTotalRecordTiming());
            } else {
                // Without a current state the flow gets null again; StateFlow ignores the equal
                // value and emits nothing.
                updated = null;
            }
            playbackState.setValue(updated);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
