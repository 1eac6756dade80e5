/*
 * Pairs a page's non-hidden numbers with the given list, and a null page or null numbers gives
 * null.
 */
package com.dorvorio.onphone.domain.usecase.number

import unnamed.FilteredNumberPage
import unnamed.BuyNumber

private fun filterExpiredNumberPage(page: FilteredNumberPage?, list: List<BuyNumber?>): FilteredNumberPage {
    val filter = page?.numbers?.filter { !it.isHidden() }
    return FilteredNumberPage(filter, list)
}
