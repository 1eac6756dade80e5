package com.dorvorio.onphone.domain.repository.sms

import com.dorvorio.onphone.domain.model.response.DialogueResponse
import kotlinx.coroutines.flow.Flow

interface IDialoguesRepository {

    suspend fun getDialoguesFromNetwork(numberId: String): List<DialogueResponse>

    suspend fun saveDialoguesToCache(
        fromNumberId: String,
        dialogues: List<DialogueResponse>
    )

    /**
     * Suspends only to build the Flow; updates arrive by collecting it.
     */
    suspend fun getDialoguesFromCache(fromNumberId: String): Flow<List<DialogueResponse>>

    /**
     * Read state is keyed by the fromNumber and toNumber pair.
     */
    suspend fun updateDialogueRead(fromNumber: String, toNumber: String, isRead: Boolean)

    /** Deletes the messages of the dialogue with withNumber on the server, then the dialogue's row. */
    suspend fun deleteDialogue(numberId: String, withNumber: String)
}
