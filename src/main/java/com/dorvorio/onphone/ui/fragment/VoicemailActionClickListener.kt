/*
 * Handles two voicemail actions by type: 0 shares the record through the view model, and any other
 * value switches the voicemail type to Default.
 */
package com.dorvorio.onphone.ui.fragment

import android.view.View
import com.dorvorio.onphone.domain.model.VoicemailType

class VoicemailActionClickListener(val fragment: VoicemailFragment, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                fragment.viewModel.onRecordShare()
            }
            else -> {
                fragment.viewModel.toggleVoicemailType(VoicemailType.Default)
            }
        }
    }
}
