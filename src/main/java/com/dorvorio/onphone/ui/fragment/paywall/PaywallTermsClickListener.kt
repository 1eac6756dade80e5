/*
 * Handles a secondary paywall click whose action depends on type. 0 and any unlisted value open
 * the terms page in a browser. 1 logs a no-thanks event and calls navigateBack on
 * OnPhoneProPaywallFragment. 2 logs a no-thanks event and navigates from
 * SpecialOfferPaywallFragment to the tabs screen. Each branch casts to one paywall class when it
 * uses that class's members, so type must match the fragment.
 */
package com.dorvorio.onphone.ui.fragment.paywall

import android.content.Intent
import android.view.View
import androidx.core.net.toUri
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.showMessage
import timber.log.Timber

class PaywallTermsClickListener(
    val fragment: BaseFragment, val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // type selects the paywall fragment this listener was created for
        when (type) {
            0 -> try {
                fragment.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        "https://mobileapp.example/terms.html".toUri()
                    )
                )
            } catch (e: Exception) {
                (fragment as DiscountFragment).apply {
                    e.message?.also { showMessage(it) }
                    Timber.e(e)
                }
            }

            1 -> (fragment as OnPhoneProPaywallFragment).apply {
                subscriptionTracker.logNoThanks(paywallPlace)
                navigateBack()
            }

            2 -> (fragment as SpecialOfferPaywallFragment).run {
                subscriptionTracker.logNoThanks(place)
                // Uses the fragment's own NavController and the action to the tabs fragment with a
                // null argument. The no-thanks event is logged before navigation is attempted.
                navigateSafely(
                    findNavController(),
                    SpecialOfferPaywallFragmentDirections.ActionSpecialOfferPaywallFragmentToTabsFragment(null)
                )
            }

            else -> try {
                fragment.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        "https://mobileapp.example/terms.html".toUri()
                    )
                )
            } catch (e: Exception) {
                (fragment as SubscriptionExpiredFragment).apply {
                    // The exception is logged even when it carries no message to show.
                    e.message?.also { showMessage(it) }
                    Timber.e(e)
                }
            }
        }
    }
}
