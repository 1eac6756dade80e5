// Stand-in for the consent form of Google's User Messaging Platform (not served on Maven Central): no consent service answers here, so no form is ever required or loaded.
package com.google.android.ump

import android.app.Activity

interface ConsentForm {
    fun show(activity: Activity, listener: OnConsentFormDismissedListener)

    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(error: FormError?)
    }
}
