/*
 * Shows the manager's consent form on the given activity, with a listener that carries the
 * completion callback; when no form is loaded, nothing happens.
 */
package com.dorvorio.onphone.ads

import android.app.Activity

internal class ShowConsentFormAction(
    private val manager: AdsManager,
    private val activity: Activity,
    private val onComplete: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        manager.consentForm?.let { form ->
            val listener = ConsentFormListener(manager, onComplete)
            form.show(activity, listener)
        }
    }
}
