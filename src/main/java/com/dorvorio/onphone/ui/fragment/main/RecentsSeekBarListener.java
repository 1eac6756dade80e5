/*
 * When the user drags the recording seek bar, seeks the view model's media player to that position
 * and records the new progress in the playing-state flow. Progress is counted in whole seconds.
 * Changes made by code are ignored, as are the start and stop of tracking.
 */
package com.dorvorio.onphone.ui.fragment.main;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import com.dorvorio.onphone.ui.fragment.main.recents.RecentsFragment;
import com.dorvorio.onphone.viewmodel.RecentsViewModel;

import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class RecentsSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final RecentsFragment fragment;

    public RecentsSeekBarListener(RecentsFragment fragment) {
        this.fragment = fragment;
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Ignoring changes that do not come from the user means setting the bar's progress from
        // code does not seek the player.
        if (fromUser) {
            RecentsViewModel viewModel = this.fragment.getViewModel();
            MutableStateFlow<RecentsViewModel.PlayingState> mutableStateFlow = viewModel.getPlayingState();
            RecentsViewModel.PlayingState playingState = mutableStateFlow.getValue();
            RecentsViewModel.PlayingState pState = playingState;
            if (pState != null) {
                MediaPlayer player = viewModel.getMediaPlayer();
                if (player != null) {
                    // Seconds become milliseconds, so progress 12 seeks to 12000 ms; the cast is
                    // needed because seekTo takes an int.
                    player.seekTo((int) TimeUnit.SECONDS.toMillis(progress));
                }
                // copy keeps every field except the progress, which takes the new value.
                pState = pState.copy(pState.isLoading(), pState.getId(), pState.getName(), pState.getTime(),
                        pState.isPlaying(), pState.getTotalRecordTiming(), progress, pState.getPath());
            }
            // A null state stays null, because null is written back.
            mutableStateFlow.setValue(pState);
        }
    }
}
