/*
 * Reports whether the selected number supports voice, as answered by the user numbers repository.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository

class GetSelectedNumberCanVoice(
    private val repo: IUserNumbersRepository
) {

    suspend fun execute(): Boolean {
        return repo.getNumberCanVoice()
    }
}
