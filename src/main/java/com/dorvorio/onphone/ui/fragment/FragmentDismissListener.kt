/*
 * Cleans up audio playback when a dialog closes: case 0 releases the call-recording player, and
 * any other index stops the voicemail player. Both reset playingState to null.
 */
package com.dorvorio.onphone.ui.fragment

import android.content.DialogInterface
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment

class FragmentDismissListener(
    private val fragment: BaseFragment,
    private val caseIndex: Int
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        when (caseIndex) {
            0 -> with((fragment as ToggleCallRecFragment).viewModel) {
                releasePlayer()
                playingState.value = null
            }
            else -> with((fragment as VoicemailFragment).viewModel) {
                stopMediaPlayer()
                playingState.value = null
            }
        }
    }
}
