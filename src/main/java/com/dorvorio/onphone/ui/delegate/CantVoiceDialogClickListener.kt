package com.dorvorio.onphone.ui.delegate

import android.view.View
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.fragment.DialogueFragmentV2
import com.dorvorio.onphone.ui.fragment.paywall.TrialOfferPaywallFragment
import com.dorvorio.onphone.utils.extensions.showMessage

/**
 * Merged click class: [kind] 2 and 3 are the OK of a dialogue dialog, which it closes (2 the
 * message-too-long dialog, 3 the file-too-big one); 19 is the trial offer paywall's can't-voice
 * button, which tells that the phone can't take the voice call.
 */
class CantVoiceDialogClickListener(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            2 -> (target as DialogueFragmentV2).messageTooLongDialog.dismiss()
            3 -> (target as DialogueFragmentV2).fileTooBigDialog.dismiss()
            19 -> (target as TrialOfferPaywallFragment).showMessage(R.string.error_phone_cant_voice)
        }
    }
}
