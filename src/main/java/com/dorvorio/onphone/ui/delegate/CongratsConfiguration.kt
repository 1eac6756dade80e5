/*
 * Holds a subtitle string resource and a coin amount, which defaults to 50 coins.
 */
package com.dorvorio.onphone.ui.delegate

import com.dorvorio.onphone.R

data class CongratsConfiguration(
    val subTitleResId: Int = R.string.screen_12_sub_title, val coins: CoinAmount = CoinAmount.Coins50
)
