/*
 * A private wrapper that hands the price item and the selection state straight to onGetClick.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import androidx.compose.runtime.MutableState
import unnamed.SubscriptionPriceItem

private fun SelectPriceScreenPriceCardGetClick(
    item: SubscriptionPriceItem, state: MutableState<Int?>
) {
    onGetClick(item, state)
}
