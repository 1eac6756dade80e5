package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.response.UserNumberResponse

// Loads the prices for the number and emits them together with the number's details.
internal suspend fun MyNumbersViewModel.emitStatus(response: UserNumberResponse) {
    // Prices load before the event is built, so if this call throws, no Loaded event is emitted.
    val list = getPrices.execute(response.id)
    events.emit(
        MyNumbersViewModel.Event.Loaded(
            response.number,
            response.numberType,
            response.countryCode,
            response.provider,
            list
        )
    )
}
