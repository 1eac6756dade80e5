/*
 * Maps each list of user numbers the repository emits to its non-expired entries, and can also
 * require SMS support; the mapping and the upstream flow run on the IO dispatcher.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class ObserveActiveUserNumbers(
    private val repository: IUserNumbersRepository,
    private val shouldShowNotSupportSms: ShouldShowNotSupportSmsForNumber,
) {

    fun execute(
        smsSupportRequired: Boolean
    ): Flow<List<UserNumberResponse>> {
        return repository.flowUserNumbers().map {
            // Expiry is checked first, so an expired number is dropped even when it supports SMS;
            // the SMS check runs only when smsSupportRequired is true.
            it.filter { number ->
                if (number.isExpired) {
                    false
                } else if (smsSupportRequired) {
                    number.isSupportsSms(shouldShowNotSupportSms)
                } else {
                    true
                }
            }
        }.flowOn(Dispatchers.IO)
    }
}
