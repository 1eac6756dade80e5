package com.dorvorio.onphone.viewmodel.newtopupbalance

import com.dorvorio.onphone.utils.billing.CoinProduct

/** Orders coin packs from the largest to the smallest, as the product lists run. */
class DiscountComparator : Comparator<CoinProduct> {
    override fun compare(a: CoinProduct, b: CoinProduct): Int = b.coins.compareTo(a.coins)
}
