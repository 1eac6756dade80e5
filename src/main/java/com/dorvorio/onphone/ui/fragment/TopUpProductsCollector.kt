/*
 * Builds top-up price items from each list of billing ProductDetails and hands them to the view
 * model. Each product is matched by productId against the repository's coin products, and products
 * with no match or no coin count are dropped. The result can therefore be shorter than the input,
 * and an empty input gives an empty list.
 */
package com.dorvorio.onphone.ui.fragment

import com.android.billingclient.api.ProductDetails
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.ui.list.item.ProductPriceItem
import com.dorvorio.onphone.utils.extensions.getOfferToken
import kotlinx.coroutines.flow.FlowCollector

internal class TopUpProductsCollector<T>(
    private val fragment: TopUpBalanceFragment,
) : FlowCollector<List<ProductDetails>> {

    override suspend fun emit(value: List<ProductDetails>) {
        val productPriceItems = arrayListOf<ProductPriceItem>()
        value.forEach { coinProductDetails ->
            val inappCoinProduct =
                fragment.run {
                    // getCoinProducts is called once for every product, and firstOrNull takes the
                    // first entry whose productId matches.
                    billingRepository.getCoinProducts().firstOrNull { it.productId == coinProductDetails.productId }
                }
            inappCoinProduct?.coins?.let { coins ->
                productPriceItems.add(
                    ProductPriceItem(
                        price = coinProductDetails.getOfferToken(isOneTimeOffer = true) ?: "",
                        coins = coins,
                        onClickAction = fragment.onTopUpProductClick(coins, coinProductDetails),
                        sourcePlace = Place.TopUp,
                        logEvent = fragment.analyticTracker::log
                    )
                )
            }
        }

        // Runs once per emission with the full list, even when that list is empty.
        fragment.viewModel.productsAreReady(productPriceItems)
    }
}
