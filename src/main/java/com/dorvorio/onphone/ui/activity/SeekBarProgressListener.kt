/*
 * Handles the moment the user releases the seek bar in PlayVideoActivity: it moves the player to
 * the bar's progress and replaces the countdown timer with one built from the playback time still
 * left.
 */
package com.dorvorio.onphone.ui.activity

import android.widget.SeekBar
import com.dorvorio.onphone.R
import com.dorvorio.onphone.utils.extensions.getStringOrEmpty

class SeekBarProgressListener(
    private val activity: PlayVideoActivity
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Do nothing
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // Do nothing
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val player = activity.player
        player?.seekTo(seekBar.progress.toLong())
        activity.hideTimer?.cancel()
        val playerDuration: Long = activity.player?.duration ?: 0L
        // With no player, both terms fall back to 0, so the rest is 0. For example, a duration of
        // 60000 and a position of 15000 give 45000. The new timer is started only when wasPaused
        // is true. Otherwise it stays unstarted and the time text shows the remaining duration
        // once.
        val restDuration: Long = playerDuration - (activity.player?.currentPosition ?: 0L)
        activity.hideTimer = ProgressCountDownTimer(restDuration, activity)
        if (activity.wasPaused) {
            activity.hideTimer?.start()
        } else {
            activity.binding.timeText.text = activity.getStringOrEmpty(R.string.remaining_duration, PlayVideoActivity.formatDuration(restDuration, activity))
        }
    }
}
