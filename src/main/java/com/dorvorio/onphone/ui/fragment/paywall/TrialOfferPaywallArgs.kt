/*
 * Reads the optional authInfo parcelable from the trial offer paywall's bundle. A missing key
 * yields args holding null instead of throwing.
 */
package com.dorvorio.onphone.ui.fragment.paywall

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.dorvorio.onphone.domain.model.AuthInfo

data class TrialOfferPaywallArgs(
    val authInfo: AuthInfo? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TrialOfferPaywallArgs {
            bundle.classLoader = TrialOfferPaywallArgs::class.java.classLoader
            return TrialOfferPaywallArgs(BundleCompat.getParcelable(bundle, "authInfo", AuthInfo::class.java))
        }
    }
}
