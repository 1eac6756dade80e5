/*
 * Turns an address response into label-to-value pairs for display and leaves out every null field.
 */
package com.dorvorio.onphone.domain.model.response

fun AddressResponse.toReadableMap(): Map<String, String> {
    // buildMap keeps insertion order, so an address with only a city and a street yields exactly
    // those two entries, in that order.
    return buildMap {
        customerName?.let { put("Customer name", it) }
        city?.let { put("City", it) }
        street?.let { put("Street", it) }
        region?.let { put("Region", it) }
        postalCode?.let { put("Post code", it) }
    }
}
