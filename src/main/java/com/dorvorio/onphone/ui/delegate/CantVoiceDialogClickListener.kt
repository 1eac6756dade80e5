package com.dorvorio.onphone.ui.delegate

import android.view.View
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.fragment.paywall.TrialOfferPaywallFragment
import com.dorvorio.onphone.utils.extensions.showMessage

/** The trial offer paywall's can't-voice button (19): tells that the phone can't take the voice call. */
class CantVoiceDialogClickListener(
    private val fragment: TrialOfferPaywallFragment,
    private val id: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (id == 19) fragment.showMessage(R.string.error_phone_cant_voice)
    }
}
