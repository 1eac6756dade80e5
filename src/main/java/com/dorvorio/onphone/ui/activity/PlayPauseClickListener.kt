/*
 * Toggles video playback and its countdown timer on each click, then flips activity.wasPaused and
 * picks the centre icon from the flipped value.
 */
package com.dorvorio.onphone.ui.activity

import android.view.View
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.VideoPlayerBinding

class PlayPauseClickListener(
    private val activity: PlayVideoActivity,
    private val binding: VideoPlayerBinding,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.wasPaused) {
            activity.player?.pause()
            activity.hideTimer?.cancel()
            activity.wasPlaying = true
        } else {
            activity.hideTimer?.cancel()
            // wasPlaying, set on the first pause, makes playback resume where it stopped: with
            // duration 60000 and position 15000 the new timer runs 45000 ms. Otherwise playback
            // restarts from 0 with a timer for the full duration.
            if (activity.wasPlaying) {
                val duration = activity.player?.duration ?: 0L
                val position = activity.player?.currentPosition ?: 0L
                activity.hideTimer = ProgressCountDownTimer(duration - position, activity)
            } else {
                activity.player?.seekTo(0)
                val duration = activity.player?.duration ?: 0L
                activity.hideTimer = ProgressCountDownTimer(duration, activity)
            }
            activity.player?.play()
            activity.hideTimer?.start()
        }
        activity.wasPaused = !activity.wasPaused
        val image = if (activity.wasPaused) R.drawable.play_circle_24px else R.drawable.pause_circle_24px
        binding.centerImage.setImageResource(image)
    }
}
