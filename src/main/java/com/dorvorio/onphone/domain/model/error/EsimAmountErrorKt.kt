/*
 * Detects the invalid-amount failure. It returns true only for a BadRequestException whose parsed
 * error body is an EsimAmountError with amount equal to "error.invalid_amount".
 */
@file:JvmName("EsimAmountErrorKt")

package com.dorvorio.onphone.domain.model.error

import com.dorvorio.onphone.data.network.exceptions.BadRequestException

fun Throwable.isInvalidAmount(): Boolean {
    return if (this is BadRequestException) {
        // The safe cast gives null for any other body type, so the check yields false.
        val localError = errorBody as? EsimAmountError
        localError?.isInvalidAmount() == true
    } else {
        false
    }
}

private fun EsimAmountError.isInvalidAmount(): Boolean {
    return amount == "error.invalid_amount"
}
