package com.dorvorio.onphone.ui.dialog

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the all-periods paywall: monthly and yearly put their plan's page first.
 * Both default to false, also when the bundle lacks them.
 */
data class PaywallFragmentArgs(
    val monthly: Boolean = false,
    val yearly: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaywallFragmentArgs =
            PaywallFragmentArgs(
                monthly = bundle.getBoolean("monthly", false),
                yearly = bundle.getBoolean("yearly", false)
            )
    }
}
