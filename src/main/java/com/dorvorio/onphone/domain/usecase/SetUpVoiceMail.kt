/*
 * Wraps the number repository with voicemail and business-hours settings for one number. Each
 * method builds a partial UserNumberRequest, or uploads a greeting file, through the repository
 * and then calls updateNumbers, so every write is followed by that call in the same coroutine.
 * Greeting languages are fetched per provider and returned as they come.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.domain.model.VoicemailType
import com.dorvorio.onphone.domain.model.request.UserNumberRequest
import com.dorvorio.onphone.domain.model.response.BusinessHoursResponse
import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import java.io.File

class SetUpVoiceMail(
    repo: IUserNumbersRepository
) : AbstractUserNumberUseCase(repo) {
    suspend fun getGreetingsLangs(
        provider: String,
    ): List<String> {
        return repo.getGreetingsLangs(provider)
    }

    suspend fun toggleBusinessHours(
        numberId: String,
        isEnabled: Boolean,
        businessHours: List<BusinessHoursResponse>?
    ) {
        // Disabled entries are dropped from a copy before sending, so for three entries with one
        // disabled, two are sent; a null list stays null.
        val data = UserNumberRequest(
            isBusinessHoursEnabled = isEnabled, businessHours = businessHours?.toMutableList()?.apply {
                //filter out all times that are not enabled
                removeAll { !it.isEnabled }
            },
        )
        repo.updateNumber(numberId, data)
        updateNumbers()
    }

    suspend fun toggleVoiceMail(
        numberId: String,
        isEnabled: Boolean,
    ) {
        val data = UserNumberRequest(
            isVoiceMailEnabled = isEnabled,
        )
        repo.updateNumber(numberId, data)
        updateNumbers()
    }

    suspend fun toggleVoiceMailType(
        numberId: String,
        type: VoicemailType,
        lang: String?
    ) {
        // Choosing a type also switches voicemail on, whatever its previous state.
        val data = UserNumberRequest(
            isVoiceMailEnabled = true,
            voiceMailType = type.id,
            voiceMailLanguage = lang
        )
        repo.updateNumber(numberId, data)
        updateNumbers()
    }

    suspend fun uploadGreetings(
        numberId: String,
        path: String,
    ) {
        repo.uploadGreetings(
            numberId, File(path)
        )
        updateNumbers()
    }
}
