/*
 * When the dialog closes, playback stops and the playing state becomes null, which the play toggle
 * skips.
 */
package com.dorvorio.onphone.ui.fragment.main

import com.dorvorio.onphone.ui.fragment.main.recents.RecentsFragment
import android.content.DialogInterface

class RecentsDismissListener(private val fragment: RecentsFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        with(fragment) {
            viewModel.stopPlayback()

            viewModel.playingState.value = null
        }
    }
}
