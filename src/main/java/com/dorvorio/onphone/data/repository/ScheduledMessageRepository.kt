/*
 * Serves a conversation's scheduled messages from a local Room cache that a paging remote mediator
 * fills from the network, and keeps that cache in step when messages are edited, sent immediately
 * or deleted. Reads go through a Pager whose pages come from the DAO's paging source, while the
 * mediator hands fetched pages back through a callback that writes them inside a database
 * transaction. update, sendNow and delete call the API first and only then change the cache.
 * Cached entities carry media metadata from at most the first attached file.
 */
package com.dorvorio.onphone.data.repository

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import androidx.room.withTransaction

import com.dorvorio.onphone.data.database.AppDatabase
import com.dorvorio.onphone.data.database.dao.ScheduledMessageDao
import com.dorvorio.onphone.data.mapper.ScheduledMessageMapper
import com.dorvorio.onphone.data.network.api.DialogueApi
import com.dorvorio.onphone.data.network.exceptions.UnknownNetworkErrorException
import com.dorvorio.onphone.data.paging.ScheduledMessagesRemoteMediator
import com.dorvorio.onphone.domain.model.MediaFileMetadata
import com.dorvorio.onphone.domain.model.ScheduledMessageModel
import com.dorvorio.onphone.domain.model.request.SendScheduledSmsRequest
import com.dorvorio.onphone.domain.model.response.ScheduledMessageResponse
import com.dorvorio.onphone.domain.repository.media.IFileRepository
import com.dorvorio.onphone.domain.repository.sms.IScheduledMessageRepository
import com.dorvorio.onphone.utils.extensions.handleResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class ScheduledMessageRepository(
    private val api: DialogueApi,
    private val dao: ScheduledMessageDao,
    private val mapper: ScheduledMessageMapper,
    private val fileRepository: IFileRepository,
    private val db: AppDatabase
) : IScheduledMessageRepository {
    @OptIn(ExperimentalPagingApi::class)
    override fun getScheduledMessages(phoneNumberId: String, receiverPhoneNumber: String): Flow<PagingData<ScheduledMessageModel>> {
        // A factory rather than one instance, because Pager needs a new paging source whenever the
        // previous one is invalidated by cache writes.
        val pagingSourceFactory = { dao.pagingSource(phoneNumberId, receiverPhoneNumber) }
        return Pager(
            config = PagingConfig(pageSize = 50),
            remoteMediator = ScheduledMessagesRemoteMediator(phoneNumberId, receiverPhoneNumber, api) { data, isClear ->
                db.withTransaction {
                    // The transaction makes the clear and the insert appear as one change, so the
                    // paging source never shows an empty list between them.
                    saveToCache(isClear, phoneNumberId, receiverPhoneNumber, data)
                }
            },
            pagingSourceFactory = pagingSourceFactory
        ).flow.flowOn(Dispatchers.IO).map { pagingData ->
            pagingData.map { entity -> mapper.toDomain(entity) }
        }
    }

    override suspend fun refreshCache(userPhoneNumberId: String, participantPhoneNumber: String, pageIndex: Int?): Unit = withContext(Dispatchers.IO) {
        val response = api.list(userPhoneNumberId, participantPhoneNumber, pageIndex)
        // A null body throws before the transaction, leaving the existing cache untouched.
        val data = response.data ?: throw UnknownNetworkErrorException()
        db.withTransaction {
            // Always clears first, so after this call the conversation's cache holds only the
            // fetched page.
            saveToCache(true, userPhoneNumberId, participantPhoneNumber, data)
        }
    }

    /**
     * Not switched to IO here; update calls it from inside its Dispatchers.IO block.
     */
    override fun save(dto: ScheduledMessageResponse) {
        val meta = dto.getMediaFileMetadata()
        val entity = mapper.toEntity(dto, meta)
        dao.insert(entity)
    }

    override suspend fun update(model: ScheduledMessageModel): Unit = withContext(Dispatchers.IO) {
        val response = api.update(model.id, SendScheduledSmsRequest(model.message, model.shouldSendAt))
        // The message returned by the server, not the local model, is what gets written to the
        // cache.
        response.handleResponse {
            save(it)
        }
    }

    override suspend fun sendNow(id: String): Unit = withContext(Dispatchers.IO) {
        // If the API call throws, the delete below is skipped and the cached row stays.
        api.sendNow(id)
        dao.deleteById(id)
    }

    override suspend fun delete(id: String): Unit = withContext(Dispatchers.IO) {
        api.delete(id)
        dao.deleteById(id)
    }

    // Optionally clears the cached messages of the conversation before storing the new page
    private suspend fun saveToCache(isClear: Boolean, userPhoneNumberId: String, participantPhoneNumber: String, data: List<ScheduledMessageResponse>) {
        if (isClear) dao.deleteByNumbers(userPhoneNumberId, participantPhoneNumber)
        dao.insertAll(data.map { mapper.toEntity(it, it.getMediaFileMetadata()) })
    }

    private fun ScheduledMessageResponse.getMediaFileMetadata(): MediaFileMetadata? {
        // A null or empty file list yields null metadata.
        return this.files?.firstOrNull()?.let { file -> fileRepository.retrieveFileMetadata(file) }
    }
}
