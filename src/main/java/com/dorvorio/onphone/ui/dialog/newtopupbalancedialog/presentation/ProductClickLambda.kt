/*
 * Handles a tap on one product row by recording that row's index as the selection and then sending
 * a ProductClick event carrying the row's product.
 */
package com.dorvorio.onphone.ui.dialog.newtopupbalancedialog.presentation

import com.dorvorio.onphone.ui.list.item.ProductItem
import com.dorvorio.onphone.viewmodel.newtopupbalance.TopUpBalanceViewModel

/**
 * Lambda adapter for product item click handling
 */
private class ProductClickLambda(
    val index: Int,
    val onSelected: (TopUpBalanceViewModel.Event) -> Unit,
    val product: ProductItem,
    val selectedState: androidx.compose.runtime.MutableIntState
) : Function0<Unit> {
    override fun invoke() {
        // The selection index is written before the event is sent, so it changes regardless of
        // what onSelected does with the event.
        selectedState.intValue = index
        onSelected(TopUpBalanceViewModel.Event.ProductClick(product))
    }
}
