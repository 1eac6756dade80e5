package com.dorvorio.onphone.ui.fragment

import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.ui.list.item.ProductPriceItem
import com.dorvorio.onphone.utils.extensions.getOfferToken
import kotlinx.coroutines.flow.FlowCollector

internal class TopUpProductsCollector<T>(
    private val fragment: TopUpBalanceFragment,
) : FlowCollector<List<com.android.billingclient.api.k>> {

    /**
     * Builds one price item per store product that matches a known coin product; products with no
     * match or no coin count are dropped, and an empty list is still published.
     */
    override suspend fun emit(value: List<com.android.billingclient.api.k>) {
        val productPriceItems = arrayListOf<ProductPriceItem>()
        value.forEach { coinProductDetails ->
            val inappCoinProduct =
                fragment.run {
                    billingRepository.getCoinProducts().firstOrNull { it.productId == coinProductDetails.c }
                }
            inappCoinProduct?.coins?.let { coins ->
                productPriceItems.add(
                    ProductPriceItem(
                        offerToken = coinProductDetails.getOfferToken(isInApp = true) ?: "",
                        coins = coins,
                        listener = fragment.onTopUpProductClick(coins, coinProductDetails),
                        place = Place.TopUp,
                        analytic = fragment.analyticTracker.value::log
                    )
                )
            }
        }

        fragment.viewModel.setProductItems(productPriceItems)
    }
}
