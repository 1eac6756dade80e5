package com.dorvorio.onphone.ui.delegate

import android.view.View
import com.dorvorio.onphone.ui.fragment.DialogueFragmentV2

/** The OK of a screen's dialog; [kind] 2 is the dialogue's message-too-long dialog, which it closes. */
class CantVoiceDialogClickListener(
    private val fragment: DialogueFragmentV2,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 2) fragment.messageTooLongDialog.dismiss()
    }
}
