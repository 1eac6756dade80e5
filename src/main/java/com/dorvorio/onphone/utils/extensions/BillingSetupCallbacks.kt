/*
 * Adapts the Play Billing connection listener to three lambdas, splitting the setup result by
 * response code into success or failure and passing disconnects on.
 */
package com.dorvorio.onphone.utils.extensions

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

class BillingSetupCallbacks(
    private val onSetupSuccess: () -> Unit,
    private val onSetupFailure: (BillingResult) -> Unit,
    private val onDisconnected: () -> Unit
) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Only an OK response counts as success, and every other code goes to onSetupFailure with
        // the full result.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            onSetupSuccess()
        } else {
            onSetupFailure(billingResult)
        }
    }

    override fun onBillingServiceDisconnected() = onDisconnected()
}
