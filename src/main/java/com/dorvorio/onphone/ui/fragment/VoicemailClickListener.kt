/*
 * Handles two voicemail clicks by type: 0 toggles playback of the recording, and any other value
 * opens the language screen for the current number id.
 */
package com.dorvorio.onphone.ui.fragment

import android.view.View
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.utils.extensions.navigateSafely

class VoicemailClickListener(val fragment: VoicemailFragment, val type: Int) : View.OnClickListener  {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                fragment.apply {
                    viewModel.apply {
                        // When playingState holds null, let is skipped and null is written back,
                        // so nothing plays. Otherwise the flag flips, and the player either starts
                        // or pauses with its job cancelled before the new state is stored.
                        playingState.value = playingState.value?.let {
                            val isPlaying = !it.isPlaying
                            if (isPlaying) {
                                startMediaPlayer()
                            } else {
                                mediaPlayer?.pause()
                                playJob?.cancel()
                            }
                            it.copy(isPlaying = isPlaying)
                        }
                    }
                }
            }
            else -> {
                navigateSafely(
                    fragment.findNavController(),
                    VoicemailFragmentDirections.ActionVoicemailFragmentToLanguageFragment(fragment.navArgs.numberId)
                )
            }
        }
    }
}
