/*
 * Tells coin purchases apart from subscription purchases.
 */
package com.dorvorio.onphone.domain.model

enum class PurchaseType {
    Coin,
    Subscription
}
