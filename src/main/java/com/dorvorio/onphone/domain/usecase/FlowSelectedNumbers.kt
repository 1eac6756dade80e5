package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.NumberCapabilitiesModel
import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import com.dorvorio.onphone.viewmodel.RecentsVersionTwoViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class FlowSelectedNumbers(val repository: IUserNumbersRepository) {

    // Falls back to the first number while none is selected
    fun execute(): Flow<UserNumberResponse?> =
        repository.flowSelectedNumber()
            .map {
                // getFirstNumber is called again on every null emission.
                it ?: repository.getFirstNumber()
            }

    // What the selected number can do; nothing while no number is selected.
    suspend fun invokeNumberCapabilities(selected: RecentsVersionTwoViewModel.SelectedNumber): NumberCapabilitiesModel {
        if (selected.selectedPhoneNumberId == null) return NumberCapabilitiesModel()
        val capabilities = execute().first()?.capabilities ?: return NumberCapabilitiesModel()
        return NumberCapabilitiesModel(capabilities.canVoice, capabilities.canSms)
    }
}
