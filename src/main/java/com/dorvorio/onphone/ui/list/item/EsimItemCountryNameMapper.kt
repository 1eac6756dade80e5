/*
 * Turns a country code string into the result of its getCountryName extension.
 */
package com.dorvorio.onphone.ui.list.item

import com.dorvorio.onphone.utils.getCountryName

@Suppress("FunctionName")
private object EsimItemCountryNameMapper : (String) -> String {
    override fun invoke(countryCode: String): String = countryCode.getCountryName()
}
