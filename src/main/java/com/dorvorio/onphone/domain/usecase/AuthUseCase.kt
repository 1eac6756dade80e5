/*
 * Normalizes a phone string by cleaning it, then adding a country code when the helper can format
 * it, otherwise keeping the cleaned number.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.utils.extensions.cleanNumber

internal fun String.prepareValidPhone(phoneNumberHelper: PhoneNumberHelper): String {
    val numWoDiff = cleanNumber()
    val numWithCounty = phoneNumberHelper.formatWithCountryCode(numWoDiff)
    return numWithCounty ?: numWoDiff
}
