/*
 * Seek-bar listener for call-recording playback. When the user drags the bar, it moves the view
 * model's MediaPlayer to the chosen second and writes that second into the playing-state flow so
 * observers of the flow see the new position. Progress set from code is ignored, and the start and
 * stop tracking callbacks do nothing.
 */
package com.dorvorio.onphone.ui.fragment;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import com.dorvorio.onphone.viewmodel.ToggleCallRecViewModel;

import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class ToggleCallRecSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ToggleCallRecFragment fragment;

    public ToggleCallRecSeekBarListener(ToggleCallRecFragment toggleCallRecFragment) {
        this.fragment = toggleCallRecFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags act; setting the bar's progress from code neither seeks nor changes the
        // state.
        if (fromUser) {
            ToggleCallRecViewModel viewModel = this.fragment.getViewModel();
            MutableStateFlow<ToggleCallRecViewModel.PlayingState> playbackState = viewModel.getPlayingState();
            ToggleCallRecViewModel.PlayingState value = playbackState.getValue();
            ToggleCallRecViewModel.PlayingState updated;
            if (value != null) {
                // Progress is in seconds; the player seeks in milliseconds.
                long seconds = progress;
                MediaPlayer mediaPlayer = viewModel.getMediaPlayer();
                if (mediaPlayer != null) {
                    // Example: progress 75 gives 75000 ms, so seekTo(75000). With no player, the
                    // state still changes.
                    mediaPlayer.seekTo((int) TimeUnit.SECONDS.toMillis(seconds));
                }
                // Only the seventh argument, the current position, changes; every other field is
                // copied from the current state.
                updated = value.copy(value.isLoading(), value.getId(), value.getName(), value.getTime(), value.isPlaying(),
                        value.getTotalRecordTiming(), seconds, value.getPath());
            } else {
                // With no state yet, the flow is set to null again; StateFlow skips an equal
                // value, so observers are not notified.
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
