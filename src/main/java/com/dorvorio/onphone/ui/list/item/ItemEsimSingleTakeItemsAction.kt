/*
 * Passes a clicked CountryCodeItem to the onClickAction of the wrapped ItemEsimCountries.
 */
package com.dorvorio.onphone.ui.list.item

@Suppress("FunctionName")
private class ItemEsimSingleTakeItemsAction(private val countries: ItemEsimCountries) :
    (CountryCodeItem) -> Unit {
    override fun invoke(item: CountryCodeItem) {
        countries.onClickAction(item)
    }
}
