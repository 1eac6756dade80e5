package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class FlowSelectedNumbers(val repository: IUserNumbersRepository) {

    // Falls back to the first number while none is selected
    fun execute(): Flow<UserNumberResponse?> =
        repository.flowSelectedNumber()
            .map {
                // getFirstNumber is called again on every null emission.
                it ?: repository.getFirstNumber()
            }
}
