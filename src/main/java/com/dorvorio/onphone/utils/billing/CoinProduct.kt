/*
 * Holds a coin count paired with a billing product id. Equality is written by hand, and two
 * products are equal only when both fields match.
 */
package com.dorvorio.onphone.utils.billing

class CoinProduct constructor(val coins: Int, val productId: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CoinProduct) return false

        if (coins != other.coins) return false
        if (productId != other.productId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = coins
        // For example, coins 100 gives 31 × 100 = 3100, and the id's hash is added to that.
        result = 31 * result + productId.hashCode()
        return result
    }

    override fun toString(): String {
        return "Product(coins=$coins, productId=$productId)"
    }
}
