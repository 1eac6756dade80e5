package com.dorvorio.onphone.ui.fragment.paywall.core

import com.android.billingclient.api.ProductDetails
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.repository.AnalyticsRepository
import com.dorvorio.onphone.data.repository.BillingRepository
import com.dorvorio.onphone.ui.delegate.ProgressDelegate
import com.dorvorio.onphone.ui.dialog.core.BaseSheetErrorHandlerFragment
import com.dorvorio.onphone.utils.extensions.launchBillingFlow
import com.dorvorio.onphone.utils.extensions.showErrorDialog
import org.koin.android.ext.android.inject
import unnamed.PaywallSource

/**
 * A paywall sheet: a product tapped goes to the store's purchase flow; the store's answer comes
 * back through the sheet's view model.
 */
abstract class BasePaywallBottomSheetFragment : BaseSheetErrorHandlerFragment() {

    val subscriptionRepository: Lazy<AnalyticsRepository> = inject()

    private val billingRepository: BillingRepository by inject()

    /** Set while the store's purchase flow runs for a product of this sheet. */
    var hasStartPurchase = false

    abstract fun showSubscriptionDetails()

    abstract fun getPaywallSource(): PaywallSource

    abstract fun getRestoreDelegate(): ProgressDelegate

    fun onCloseClick() = dismiss()

    fun onProductClick(product: ProductDetails) {
        hasStartPurchase = true
        billingRepository.billingClient?.launchBillingFlow(requireActivity(), product)
    }

    fun showPaywallErrorDialog(error: Throwable) =
        showErrorDialog(error.message ?: getString(R.string.msg_internal_error))

    fun showNotifyDialog(message: String) = showErrorDialog(message)
}
