/*
 * Decides where the new-message action leads, based on the current selection and SMS support, and
 * emits that single navigation effect.
 */
package com.dorvorio.onphone.viewmodel

import kotlinx.coroutines.flow.first

class OnNewMessageClick(
    private val viewModel: DialoguesViewModelV2
) {
    suspend operator fun invoke() {
        viewModel.mutableEffects.emit(
            if (viewModel.selectedItems.first().selectedNumberValue == null) {
                DialoguesViewModelV2.NavigationEffect.ToBuyNumber
            } else {
                when (viewModel.checkSupportsSms()) {
                    false -> DialoguesViewModelV2.NavigationEffect.SmsNotAvailable
                    true -> DialoguesViewModelV2.NavigationEffect.ToNewMessage
                }
            }
        )
    }
}
