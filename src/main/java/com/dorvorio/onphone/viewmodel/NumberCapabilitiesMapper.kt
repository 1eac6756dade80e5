/*
 * Maps a selected number to call and SMS support flags, querying the view model only when a phone
 * number id is set.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.NumberCapabilitiesModel

class NumberCapabilitiesMapper(private val viewModel: DialoguesViewModelV2) {

    suspend operator fun invoke(it: RecentsVersionTwoViewModel.SelectedNumber): NumberCapabilitiesModel {
        return when {
            // With no id, both flags are false and no checks run.
            it.selectedPhoneNumberId != null -> {
                val supportsCalls = viewModel.callsDelegate.supportsCallsUseCase.execute()
                val supportsSms = viewModel.checkSupportsSms()
                NumberCapabilitiesModel(supportsCalls, supportsSms)
            }
            else -> NumberCapabilitiesModel(false, false)
        }
    }
}
