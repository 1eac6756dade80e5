package com.dorvorio.onphone.utils.extensions

import com.dorvorio.onphone.domain.model.error.BuyNumberError

/**
 * The purchase named an end user that the number's regulations do not ask for.
 */
fun BuyNumberError.isEndUserIdProvidedButNotRequired(): Boolean {
    return this.endUserId == "error.endUserId_provided_but_not_required"
}

/**
 * The address given with the purchase does not suit the number (string error_error_addressId_is_not_suitable).
 */
fun BuyNumberError.isNotSuitedAddressException(): Boolean {
    return this.addressId?.endsWith("addressId_is_not_suitable") == true
}

/**
 * The number's regulations ask for an end user, documents or an address that the purchase lacks.
 */
fun BuyNumberError.isRegulationRequired(): Boolean =
    endUserId == "error.endUserId_required" || documentsIds == "error.documentsIds_required" ||
        addressId == "error.addressId_required"
