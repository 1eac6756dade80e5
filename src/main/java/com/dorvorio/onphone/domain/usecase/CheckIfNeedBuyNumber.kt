/*
 * Returns true only when the first emission of the user's numbers is empty and the
 * need_to_buy_number flag, which defaults to true, is set. Returning true clears the flag, so
 * after that the call keeps returning false.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.prefs.UiFlagsPrefs
import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import kotlinx.coroutines.flow.first

class CheckIfNeedBuyNumber(
    private val repository: IUserNumbersRepository,
    private val prefs: UiFlagsPrefs
) {
    suspend fun execute(): Boolean {
        val userNumbers = repository.flowUserNumbers().first()
        val needToBuyNumber = prefs.preferences.getBoolean("need_to_buy_number",true)
        if (userNumbers.isEmpty() && needToBuyNumber) {
            prefs.clearNeedToBuyNumber()
            return true
        }
        return false
    }
}
