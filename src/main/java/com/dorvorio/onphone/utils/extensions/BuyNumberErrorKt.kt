package com.dorvorio.onphone.utils.extensions

import com.dorvorio.onphone.domain.model.error.BuyNumberError

/** The server refused the purchase because someone else holds or has asked for the number. */
fun BuyNumberError.isNumberUnavailable(): Boolean = number == "error.number_unavailable"
