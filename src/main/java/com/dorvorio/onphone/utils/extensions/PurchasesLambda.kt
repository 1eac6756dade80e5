/*
 * A shared callback that accepts a BillingResult and ignores it.
 */
package com.dorvorio.onphone.utils.extensions

import com.android.billingclient.api.BillingResult

object PurchasesLambda : (BillingResult) -> Unit {
    override fun invoke(result: BillingResult) {
    }
}
