/*
 * Routes recents clicks by id: 0 toggles playback of a recording, 1 opens number selection, and
 * any other id opens the app's system settings.
 */
package com.dorvorio.onphone.ui.fragment.main

import com.dorvorio.onphone.ui.fragment.main.recents.RecentsFragment
import android.view.View
import com.dorvorio.onphone.R
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.openAppSettings

class RecentsClickListener2(private val fragment: RecentsFragment, val id: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> {
                with(fragment) {
                    val oldState = viewModel.playingState.value

                    // With no current playing state the toggle does nothing, and null is written
                    // back.
                    val newState = oldState?.let { playingState ->
                        val isPlaying = !playingState.isPlaying

                        // isPlaying is already flipped, so true means the player must start.
                        // Pausing also cancels the playback job.
                        if (isPlaying) {
                            viewModel.startMediaPlayer()
                        } else {
                            viewModel.mediaPlayer?.pause()
                            viewModel.playbackJob?.cancel()
                        }

                        playingState.copy(
                            isPlaying = isPlaying
                        )
                    }

                    // Publishing the copied state lets observers see the new isPlaying flag.
                    viewModel.playingState.value = newState
                }
            }

            1 -> {
                fragment.navController.navigateSafely(
                    R.id.toNumberSelectionAction
                )
            }

            else -> {
                fragment.requireContext().openAppSettings()
            }
        }
    }
}
