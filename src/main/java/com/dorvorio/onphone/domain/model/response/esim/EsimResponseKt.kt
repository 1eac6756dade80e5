@file:JvmName("EsimResponseKt")

package com.dorvorio.onphone.domain.model.response.esim

import java.util.Locale

/**
 * Locale.ROOT keeps the case folding independent of the device language.
 */
fun EsimResponse.isProviderTwilio() = provider.lowercase(Locale.ROOT) == "twilio"

// A cap of 499999999 is shown as 500 MB instead of being rounded down
fun EsimResponse.autoRenewCapInMb() = when (autoRenewCap) {
    // Other caps truncate, so 1999999 gives 1 and a null cap gives 0.
    499999999 -> 500
    else -> (autoRenewCap ?: 0) / 1000000
}
