/*
 * When a consent form is dismissed, asks the manager to refresh whether ads may be shown and
 * passes the completion callback along.
 */
package com.dorvorio.onphone.ads

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

internal class ConsentFormListener(
    private val manager: AdsManager,
    private val onComplete: (() -> Unit)?
) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(error: FormError?) {
        manager.updateCanShowAdsState(onComplete)
    }
}
