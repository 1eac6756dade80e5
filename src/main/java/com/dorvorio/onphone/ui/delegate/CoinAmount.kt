/*
 * A closed set of coin amounts with only two values, 50 and 100.
 */
package com.dorvorio.onphone.ui.delegate

sealed class CoinAmount(val amount: Int) {
    object Coins50 : CoinAmount(50)
    object Coins100 : CoinAmount(100)
}
