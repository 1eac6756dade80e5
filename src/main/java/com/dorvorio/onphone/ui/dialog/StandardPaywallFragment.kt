/*
 * A concrete standard paywall that takes its type from navigation arguments. For the check-in
 * paywall it reports a successful purchase to the screen below it before the default dismiss runs.
 */
package com.dorvorio.onphone.ui.dialog

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.screen.paywall.model.StandardPaywallType
import unnamed.StandardPaywallFragmentArgs

class StandardPaywallFragment : BaseStandardPaywallFragment() {

    private val args: StandardPaywallFragmentArgs by navArgs()

    override fun getPaywallType() = args.paywallType

    override suspend fun onPurchaseCompleted() {
        when (getPaywallType()) {
            StandardPaywallType.CHECK_IN_PAYWALL -> {
                // The flag is written only when a previous entry exists and its destination is
                // checkInFragment. Otherwise nothing is stored.
                findNavController().previousBackStackEntry?.let { previous ->
                    if (previous.destination.id != R.id.checkInFragment) {
                        return@let
                    }

                    // Writing to the previous entry's SavedStateHandle lets that screen read the
                    // outcome under this key once the paywall closes.
                    previous.savedStateHandle["checkInPurchaseCompleted"] = true
                }
            }

            else -> {
                // no-op
            }
        }

        // This runs after the flag is written, so the result is in place before the default
        // dismiss.
        super.onPurchaseCompleted()
    }
}
