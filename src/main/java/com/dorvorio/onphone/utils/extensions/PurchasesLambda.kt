package com.dorvorio.onphone.utils.extensions

import com.android.billingclient.api.g

/**
 * Ignores every result; a caller passing it drops the outcome.
 */
object PurchasesLambda : (g) -> Unit {
    override fun invoke(result: g) {
    }
}
