/*
 * Fetches the prices for a number's id and emits an ExtendNumber event that carries those tariffs
 * along with the number's details. It runs when a number row's status is clicked.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.response.UserNumberResponse

internal class StatusTask(
    private val viewModel: MyNumbersViewModel,
    private val response: UserNumberResponse
) {
    suspend fun run() {
        val prices = viewModel.getPrices.execute(response.id)
        viewModel._events.emit(
            MyNumbersViewModel.Event.ExtendNumber(
                number = response.number,
                numberType = response.numberType,
                countryCode = response.countryCode,
                provider = response.provider,
                tariffs = prices
            )
        )
    }
}
