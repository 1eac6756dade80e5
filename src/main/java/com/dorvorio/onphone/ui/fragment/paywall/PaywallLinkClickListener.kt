/*
 * Handles a paywall click whose action depends on type: 0 and any unlisted value open the privacy
 * page in a browser, while 1 and 2 start a purchase re-query on the fragment's lifecycle scope.
 * Each branch casts fragment to one paywall class, so type has to match the fragment the listener
 * was created for or a ClassCastException is thrown. For 0 and unlisted values, the cast happens
 * only when starting the browser fails.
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

class PaywallLinkClickListener(
    val fragment: BaseFragment, val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // type selects the paywall fragment this listener was created for
        when (type) {
            0 -> try {
                fragment.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        "https://mobileapp.example/privacy.html".toUri()
                    )
                )
            } catch (e: Exception) {
                (fragment as DiscountFragment).apply {
                    // Only a non-null exception message is shown to the user, but the exception is
                    // logged either way.
                    e.message?.also { showMessage(it) }
                    Timber.e(e)
                }
            }

            // Runs in the fragment's lifecycleScope, so the query is cancelled if the fragment is
            // destroyed before it finishes.
            1 -> fragment.lifecycleScope.launch { (fragment as OnPhoneProPaywallFragment).queryPurchasesOnResume() }
            2 -> fragment.lifecycleScope.launch { (fragment as SpecialOfferPaywallFragment).queryPurchasesWhenResumed() }
            else -> try {
                fragment.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        "https://mobileapp.example/privacy.html".toUri()
                    )
                )
            } catch (e: Exception) {
                (fragment as SubscriptionExpiredFragment).apply {
                    e.message?.also { showMessage(it) }
                    Timber.e(e)
                }
            }
        }
    }
}
