package com.dorvorio.onphone.domain.usecase

import androidx.paging.PagingData
import com.dorvorio.onphone.domain.model.DialogueModel
import com.dorvorio.onphone.domain.model.dialogue.DialoguesFilter
import com.dorvorio.onphone.domain.model.dialogue.GetDialoguesParams
import com.dorvorio.onphone.domain.model.response.DialogueResponse
import com.dorvorio.onphone.domain.repository.sms.IDialoguesRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * Use case responsible for fetching and maintaining a list of SMS dialogues.
 *
 * It abstracts the logic of getting dialogue data, whether from a local cache or from a remote
 * server, and handles updating the data via a background synchronization process. It also
 * enriches the dialogue data by associating it with contact information.
 *
 * @property dialoguesRepository The repository for accessing dialogue data from cache and network.
 * @property getContactNameFromNumber Use case for retrieving contact details based on a phone number.
 */
class GetDialogues(
    val dialoguesRepository: IDialoguesRepository,
    val getContactNameFromNumber: GetContactFromNumber,
) {

    /**
     * Executes the logic to retrieve dialogues.
     *
     * This function first retrieves dialogues from the local cache. If `fromCacheOnly` is false,
     * it also launches a background coroutine to fetch fresh data from the network and save it to
     * the cache.
     *
     * @param fromNumberId The identifier of the number whose dialogues are fetched.
     * @param fromCacheOnly If true, only cached data is returned without triggering a network fetch.
     * @return A Flow emitting a list of [DialogueResponse] objects.
     */
    suspend fun execute(
        fromNumberId: String,
        fromCacheOnly: Boolean = false
    ): Flow<List<DialogueResponse>> {
        // The cache flow is taken first, so the caller gets cached dialogues without waiting for
        // the network.
        val flow = dialoguesRepository.getDialoguesFromCache(fromNumberId)

        // Start updating data from the network in the background
        if (!fromCacheOnly) {
            // This job is not awaited: execute returns before the fetch finishes, and failures are
            // only logged, never reported to the caller.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val responses = dialoguesRepository.getDialoguesFromNetwork(fromNumberId)
                    // Save to cache
                    dialoguesRepository.saveDialoguesToCache(fromNumberId, responses)
                } catch (ce: CancellationException) {
                    Timber.e(ce)
                } catch (t: Throwable) {
                    Timber.e(t)
                }
            }
        }

        // Map the dialogues to include contact information
        return flow.map { list ->
            list.forEach { dialogue ->
                getContactNameFromNumber.invoke(dialogue.number)?.let {
                    // Dialogues are changed in place, and the same list object is emitted. Without
                    // a matching contact, contactName and contactImageUri keep whatever values
                    // they already had.
                    dialogue.contactName = it.fullName
                    dialogue.contactImageUri = it.photoUri
                }
            }
            list
        }
    }

    /**
     * The dialogues of [GetDialoguesParams.fromNumberId] as paging data, newest first, kept to
     * the unread or pinned ones by the filter.
     */
    fun execute(params: GetDialoguesParams): Flow<PagingData<DialogueModel>> = flow {
        emitAll(execute(params.fromNumberId))
    }.map { list ->
        val models = list.sortedByDescending { it.createdAt }.map { it.toModel() }
        PagingData.from(
            when (params.filter) {
                DialoguesFilter.ALL -> models
                DialoguesFilter.UNREAD -> models.filter { !it.isRead }
                DialoguesFilter.PINNED -> models.filter { it.isPinned }
            }
        )
    }

    /** Deletes the dialogue of [incomingNumberId] (the own number [ownNumber]) with [number]. */
    suspend fun delete(ownNumber: String, number: String, incomingNumberId: String) {
        dialoguesRepository.deleteDialogue(incomingNumberId, number)
    }

    /** Deletes [dialogue] from its own number's dialogues. */
    suspend fun delete(dialogue: DialogueModel) {
        dialoguesRepository.deleteDialogue(dialogue.fromNumberId, dialogue.toNumber)
    }

    private fun DialogueResponse.toModel() = DialogueModel(
        fromNumberId = id,
        fileUrl = lastMessageFileUrl,
        toNumber = number,
        message = lastMessage,
        isMessageDetained = isDetained,
        date = createdAt,
        isRead = isRead,
        latestMessageId = null,
        hasScheduledMessages = false
    )

    /**
     * Marks a specific dialogue as read.
     *
     * @param fromNumber The phone number of the sender.
     * @param toNumber The phone number of the recipient.
     */
    suspend fun readMessage(fromNumber: String, toNumber: String) {
        // Always passes true; this use case never marks a dialogue unread.
        dialoguesRepository.updateDialogueRead(fromNumber, toNumber, true)
    }

    /**
     * Fetches the latest dialogue data from the network and updates the local cache.
     *
     * @param fromNumberId The identifier of the number whose dialogues are fetched.
     * @return The fetched dialogues, or [Unit] if the update failed.
     */
    suspend fun update(fromNumberId: String): Any = try {
        // Returns Any: the fetched responses on success, or Unit from Timber.e on any failure, so
        // callers must check the type.
        val responses = dialoguesRepository.getDialoguesFromNetwork(fromNumberId)

        // save to cache
        dialoguesRepository.saveDialoguesToCache(fromNumberId, responses)
        responses
    } catch (ce: CancellationException) {
        Timber.e(ce)
        throw ce
    } catch (t: Throwable) {
        Timber.e(t)
    }
}
