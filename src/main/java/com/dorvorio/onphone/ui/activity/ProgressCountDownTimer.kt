/*
 * Ticks every 500 ms while a video plays, moving the seek bar to the player's position and showing
 * the remaining time; a missing player counts as position 0.
 */
package com.dorvorio.onphone.ui.activity

import android.os.CountDownTimer
import com.dorvorio.onphone.R
import com.dorvorio.onphone.utils.extensions.getStringOrEmpty

class ProgressCountDownTimer(millisInFuture: Long, private val activity: PlayVideoActivity) :
    CountDownTimer(millisInFuture, 500) {
    override fun onFinish() {
        activity.hideTimer?.cancel()
    }

    override fun onTick(millisUntilFinished: Long) {
        val position = activity.player?.currentPosition ?: 0L
        activity.binding.seekBar.progress = position.toInt()
        // The text shows millisUntilFinished, not the player's position.
        activity.binding.timeText.text = activity.getStringOrEmpty(
            R.string.VideoTime,
            PlayVideoActivity.formatDuration(millisUntilFinished, activity)
        )
    }

}
