/*
 * Fetches prices for the number's id, then emits an ExtendNumber effect with them and the number's
 * details.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.response.UserNumberResponse

suspend fun MyNumberSettingsViewModelV2.expiresInClicked(response: UserNumberResponse) {
    response.run {
        // If this lookup throws, no effect is emitted.
        val tariffs = getPrices.execute(id)
        effects.emit(
                MyNumberSettingsViewModelV2.Effect.ExtendNumber(
                    number,
                    numberType,
                    countryCode,
                    provider,
                    tariffs
                )
            )
    }
}
