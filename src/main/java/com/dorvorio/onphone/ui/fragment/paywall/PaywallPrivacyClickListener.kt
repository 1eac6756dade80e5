/*
 * Handles a paywall click whose action depends on type: 0 and any unlisted value start a purchase
 * re-query on the fragment's lifecycle scope, while 1 and 2 open the privacy page in a browser.
 * Each branch casts fragment to one paywall class, so type has to match the fragment the listener
 * was created for or a ClassCastException is thrown.
 */
package com.dorvorio.onphone.ui.fragment.paywall

import android.content.Intent
import android.view.View
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.utils.extensions.showMessage
import kotlinx.coroutines.launch
import timber.log.Timber

class PaywallPrivacyClickListener(
    val fragment: BaseFragment, val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // type selects the paywall fragment this listener was created for
        when (type) {
            0 -> fragment.lifecycleScope.launch { (fragment as DiscountFragment).queryPurchasesOnResume() }
            1 -> try {
                fragment.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        "https://mobileapp.example/privacy.html".toUri()
                    )
                )
            } catch (e: Exception) {
                (fragment as OnPhoneProPaywallFragment).apply {
                    // If the browser cannot be started, a non-null exception message is shown and
                    // the exception is logged in every case.
                    e.message?.also { showMessage(it) }
                    Timber.e(e)
                }
            }

            2 -> try {
                fragment.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        "https://mobileapp.example/privacy.html".toUri()
                    )
                )
            } catch (e: Exception) {
                (fragment as SpecialOfferPaywallFragment).apply {
                    e.message?.also { showMessage(it) }
                    Timber.e(e)
                }
            }

            else -> fragment.lifecycleScope.launch {
                (fragment as SubscriptionExpiredFragment).queryPurchasesOnResume()
            }
        }
    }
}
