/*
 * Closes the video call screen whenever its dialog is dismissed, by calling the fragment's
 * finishFragment.
 */
package com.dorvorio.onphone.ui.fragment

import android.content.DialogInterface

class VideoCallDismissListener(
    private val fragment: VideoCallFragment
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        fragment.finishFragment()
    }
}
