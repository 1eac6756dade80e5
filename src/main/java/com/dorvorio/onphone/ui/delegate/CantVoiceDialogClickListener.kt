package com.dorvorio.onphone.ui.delegate

import android.view.View
import com.dorvorio.onphone.ui.fragment.DialogueFragmentV2

/**
 * The OK of a dialogue dialog, which it closes: [kind] 2 is the message-too-long dialog, 3 the
 * file-too-big one.
 */
class CantVoiceDialogClickListener(
    private val fragment: DialogueFragmentV2,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            2 -> fragment.messageTooLongDialog.dismiss()
            3 -> fragment.fileTooBigDialog.dismiss()
        }
    }
}
