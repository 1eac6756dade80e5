/*
 * Serves as the one repository for SMS dialogues, per-number messages and the support chat,
 * joining FaxApi network calls with the DAO caches. Reads mostly come from DAO observers, mapped
 * into response models with upstream work on Dispatchers.IO. Writes either go straight to the API
 * or rebuild cached rows. Paged message lists come from a Pager whose remote mediator fills
 * messagesDao and whose paging source reads that DAO back. Media sends read the picked Uri through
 * the content resolver into memory, build a multipart request and post it; two private helpers
 * split number messages from support messages.
 */
package com.dorvorio.onphone.data.repository

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.database.dao.DialogueDao
import com.dorvorio.onphone.data.database.dao.IdentityDao
import com.dorvorio.onphone.data.database.dao.MessageDao
import com.dorvorio.onphone.data.database.dao.SupportMessageDao
import com.dorvorio.onphone.data.database.model.DialogueEntity
import com.dorvorio.onphone.data.database.model.toEntity
import com.dorvorio.onphone.data.database.model.toResponse
import com.dorvorio.onphone.data.database.model.toSupportEntity
import com.dorvorio.onphone.data.network.api.FaxApi
import com.dorvorio.onphone.data.network.exceptions.UnknownNetworkErrorException
import com.dorvorio.onphone.data.paging.MessagesRemoteMediator
import com.dorvorio.onphone.domain.model.MediaFileType
import com.dorvorio.onphone.domain.model.request.SendSmsRequest
import com.dorvorio.onphone.domain.model.response.DialogueResponse
import com.dorvorio.onphone.domain.model.response.MessageResponse
import com.dorvorio.onphone.domain.model.response.SupportMessageResponse
import com.dorvorio.onphone.domain.repository.auth.IReadCredentialsRepository
import com.dorvorio.onphone.domain.repository.sms.IDialoguesRepository
import com.dorvorio.onphone.domain.repository.sms.IMessageRepository
import com.dorvorio.onphone.domain.repository.sms.ISupportMessagesRepository
import com.dorvorio.onphone.domain.usecase.DevLogs
import com.dorvorio.onphone.utils.extensions.rotateBitmapByExif
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream
import java.util.Date

/**
 * Implements three repository interfaces over one set of dependencies; credentialsRepo and
 * identityDao are used only to date the support welcome message, here and in getLastMessage.
 */
class SmsRepository @OptIn(ExperimentalPagingApi::class) constructor(
    private val context: Context,
    private val dialoguesDao: DialogueDao,
    private val smsApi: FaxApi,
    private val messagesDao: MessageDao,
    private val supportDao: SupportMessageDao,
    private val credentialsRepo: IReadCredentialsRepository,
    private val identityDao: IdentityDao,
    private val devLogs: DevLogs,
) : IDialoguesRepository, IMessageRepository, ISupportMessagesRepository {

    init {
        // Seeds the support chat with a welcome message when it is empty
        CoroutineScope(Dispatchers.IO).launch {
            // Any stored row stops the seeding; only a null from getLast counts as an empty
            // support chat.
            val hasMessage = supportDao.getLast()
            if (hasMessage != null) return@launch

            // With no stored id the identity lookup is skipped, and the welcome message is dated
            // with the current time instead of the identity's creation time.
            val us = credentialsRepo.id
            val i = us?.let { identityDao.getIdentity(it.toInt()) }
            val message = SupportMessageResponse(
                text = context.getString(R.string.support_welcome_message),
                fileUrl = null,
                isIncoming = true,
                createdAt = if (i != null) i.createdAt else Date()
            )
            // Unlike getLastMessage, this path stores the welcome message even when no identity
            // was found.
            supportDao.insert(message.toSupportEntity())
        }
    }

    override suspend fun sendSms(numberId: String, receiver: String, text: String, date: Date?) {
        withContext(Dispatchers.IO) {
            smsApi.sendSms(numberId, SendSmsRequest(receiver, text, date))
        }
    }

    @OptIn(ExperimentalPagingApi::class)
    override fun getMessages(
        numberId: String,
        withNumber: String
    ): Flow<PagingData<MessageResponse>> {
        // The remote mediator loads from smsApi into messagesDao, and pagingSourceFactory reads
        // pages from that same DAO, so paged data reaches the UI through the cache; each load asks
        // for 50 items.
        return Pager(
            config = PagingConfig(pageSize = 50),
            remoteMediator = MessagesRemoteMediator(
                numberId,
                withNumber,
                messagesDao,
                smsApi
            ),
            pagingSourceFactory = { messagesDao.getMessages(numberId, withNumber) }
        )
            .flow
            .flowOn(Dispatchers.IO)
            .map { pagingData -> pagingData.map { it.toResponse() } }
    }

    /**
     * Emits the whole cached conversation as one unpaged list each time the DAO observer emits,
     * with the same upstream-only flowOn rule as getMessages.
     */
    override fun flowMessages(numberId: String, withNumber: String): Flow<List<MessageResponse>> =
        messagesDao.observeMessages(numberId, withNumber)
            .flowOn(Dispatchers.IO)
            .map { list -> list.map { it.toResponse() } }

    override suspend fun getMessagesFromApi(
        numberId: String,
        withNumber: String
    ): List<MessageResponse> {
        // Makes one request with null as the third argument; a null body gives an empty list here,
        // whereas getDialoguesFromNetwork throws in the same case.
        val messages = smsApi.getMessages(numberId, withNumber, null).value
        return messages?.messages ?: emptyList()
    }

    override suspend fun getDialoguesFromCache(fromNumber: String): Flow<List<DialogueResponse>> {
        return dialoguesDao.getDialoguesFrom(fromNumber)
            .flowOn(Dispatchers.IO)
            .map { list ->
                list.map { DialogueResponse(
                    it.fromNumber,
                    it.toNumber,
                    it.lastMessage,
                    it.lastMessageFileUrl,
                    it.isIncoming,
                    it.isDetained,
                    it.createdAt,
                    it.isRead,
                ) }
            }
    }

    override suspend fun getDialoguesFromNetwork(fromNumber: String): List<DialogueResponse> {
        return withContext(Dispatchers.IO) {
            // A null value from the API becomes UnknownNetworkErrorException, so callers get
            // either a list or an exception.
            smsApi.getDialogues(fromNumber).value ?: throw UnknownNetworkErrorException()
        }
    }

    override suspend fun saveDialoguesToCache(
        fromNumber: String,
        dialogues: List<DialogueResponse>
    ) {
        withContext(Dispatchers.IO) {
            // Each dialogue runs its own findDialogue lookup before the batch replace, so the old
            // read flags are read before replaceAll overwrites the rows.
            val entities = dialogues.map { dialogue ->
                val existed = dialoguesDao.findDialogue(fromNumber, dialogue.number)
                DialogueEntity(
                    fromNumber = fromNumber,
                    toNumber = dialogue.number,
                    lastMessage = dialogue.lastMessage,
                    lastMessageFileUrl = dialogue.lastMessageFileUrl,
                    isIncoming = dialogue.isIncoming,
                    isDetained = dialogue.isDetained,
                    createdAt = dialogue.createdAt,
                    // Keeps the local read state while the last message is unchanged
                    isRead = if (existed?.createdAt == dialogue.createdAt) {
                        existed.isRead
                    } else {
                        // For a new or changed last message, outgoing ones count as read and
                        // incoming ones keep the server flag. Example: server isRead=false with
                        // isIncoming=true and a different createdAt gives unread; the same data
                        // with isIncoming=false gives read.
                        dialogue.isRead || !dialogue.isIncoming
                    },
                )
            }

            // replaceAll receives the full rebuilt list for fromNumber as an ArrayList copy.
            dialoguesDao.replaceAll(fromNumber, ArrayList(entities))
        }
    }

    override suspend fun saveMessage(message: MessageResponse) = withContext(Dispatchers.IO) {
        messagesDao.insert(message.toEntity())
    }

    override suspend fun saveMessages(messages: List<MessageResponse>) = withContext(Dispatchers.IO) {
        // All converted entities go to the DAO in one transactional call.
        messagesDao.insertAllInTransaction(ArrayList(messages.map { it.toEntity() }))
    }

    override suspend fun updateDialogueRead(
        fromNumber: String,
        toNumber: String,
        isRead: Boolean
    ) {
        withContext(Dispatchers.IO) {
            dialoguesDao.updateRead(fromNumber, toNumber, isRead)
        }
    }

    override suspend fun deleteDialogue(numberId: String, withNumber: String) {
        withContext(Dispatchers.IO) {
            // Fetches the conversation from the API, deletes each message by id, and only then
            // removes the cached dialogue; if any delete throws, the dialogue row stays.
            getMessagesFromApi(numberId, withNumber).forEach { smsApi.deleteSms(it.id) }
            dialoguesDao.delete(numberId, withNumber)
        }
    }

    override suspend fun deleteSms(numberId: String) {
        withContext(Dispatchers.IO) {
            // The argument goes to smsApi.deleteSms, the same call deleteDialogue makes with
            // message ids.
            smsApi.deleteSms(numberId)
        }
    }

    override suspend fun sendSupportMessage(message: String) {
        withContext(Dispatchers.IO) {
            smsApi.sendSupportMessage(message)
        }
    }

    /**
     * Sends the file without a caption; for Audio and Pdf the helper substitutes a fixed localized
     * caption anyway.
     */
    override suspend fun sendSms(numberId: String, receiver: String, file: Uri, mediaType: MediaFileType, date: Date?) {
        withContext(Dispatchers.IO) {
            sendSmsWithMedia(
                numberId = numberId,
                to = receiver,
                message = null,
                uri = file,
                fileType = mediaType,
                date = date,
            )
        }
    }

    /**
     * Resolves to the three-argument helper, which decodes the Uri as an image and posts to the
     * support endpoint.
     */
    override suspend fun sendSupportMessage(file: Uri?, mediaType: MediaFileType) {
        withContext(Dispatchers.IO) {
            sendSmsWithMedia(
                message = null,
                uri = file,
                fileType = mediaType,
            )
        }
    }

    /**
     * The text is sent as the caption only for Image and Video; Audio and Pdf replace it with
     * their fixed strings.
     */
    override suspend fun sendSms(numberId: String, receiver: String, text: String, file: Uri, mediaType: MediaFileType, date: Date?) {
        withContext(Dispatchers.IO) {
            sendSmsWithMedia(
                numberId = numberId,
                to = receiver,
                message = text,
                uri = file,
                fileType = mediaType,
                date = date,
            )
        }
    }
    override suspend fun sendSupportMessage(message: String, file: Uri?, mediaType: MediaFileType) {
        withContext(Dispatchers.IO) {
            sendSmsWithMedia(
                message = message,
                uri = file,
                fileType = mediaType,
            )
        }
    }

    /**
     * Reads the whole attachment into memory, picks a timestamped file name by type, and posts
     * caption, receiver, date and file as one multipart request.
     */
    private suspend fun sendSmsWithMedia(
        numberId: String,
        to: String,
        message: String?,
        uri: Uri,
        fileType: MediaFileType,
        date: Date?
    ) {
        val output = ByteArrayOutputStream()
        // Each branch yields a pair of file name and caption: Image and Video keep the caller's
        // message, while Audio and Pdf always use a localized string.
        val (fileName, requestMessage) = when (fileType) {
            MediaFileType.Image -> {
                val matrix = Matrix()
                matrix.postRotate(90f)

                val input = context.contentResolver.openInputStream(uri)
                // If the stream cannot be opened or decodeStream returns null, output stays empty
                // and the size check below rejects the send.
                val converted = input?.use { BitmapFactory.decodeStream(it) }
                if (converted != null) {
                    // The bitmap is corrected with rotateBitmapByExif from the Uri and resolver,
                    // then JPEG-compressed at quality 20 into output.
                    val rotated = converted.rotateBitmapByExif(uri, context.contentResolver)
                    rotated?.compress(Bitmap.CompressFormat.JPEG, 20, output)
                }

                // The name is the current time in milliseconds plus the extension, for example
                // 123456.jpg.
                val name = "${System.currentTimeMillis()}.jpg"
                input?.close()
                name to message
            }

            MediaFileType.Audio -> {
                // Audio, Video and Pdf are copied byte for byte, without re-encoding.
                context.contentResolver.openInputStream(uri)?.use { input ->
                    input.copyTo(output)
                }

                "${System.currentTimeMillis()}.wav" to context.getString(R.string.you_received_voice_message)
            }

            MediaFileType.Video -> {
                devLogs.addLog("file output: $uri")
                context.contentResolver.openInputStream(uri)?.use { input ->
                    input.copyTo(output)
                }

                "${System.currentTimeMillis()}.mp4" to message
            }

            MediaFileType.Pdf -> {
                context.contentResolver.openInputStream(uri)?.use { input ->
                    input.copyTo(output)
                }

                "${System.currentTimeMillis()}.pdf" to context.getString(R.string.pdf_document)
            }
        }

        // orEmpty turns a null caption into an empty text part, so the request always carries a
        // message field.
        val messageBody = requestMessage.orEmpty().toRequestBody("text/plain".toMediaTypeOrNull())
        devLogs.addLog("file output stream is empty: ${output.size() == 0}")
        // An unreadable Uri, a failed decode or a zero-byte file all end here with a generic
        // Exception, before any network call.
        if (output.size() == 0) {
            throw Exception("File is empty!")
        }
        // The part's media type comes from fileType.mimeType; if that string does not parse,
        // toMediaTypeOrNull yields null and the part is sent without a type.
        val requestFile = output.toByteArray().
        toRequestBody(fileType.mimeType.toMediaTypeOrNull())

        // The attachment goes in a form field named file, with the timestamped name chosen above.
        val body = MultipartBody.Part.createFormData("file", fileName, requestFile)
        smsApi.sendSmsWithFile(numberId, messageBody, to, date, body)
    }

    /**
     * Support variant of the image path: the Uri is optional, there is no receiver or date, and
     * the result goes to sendSupportMessageWithFile.
     */
    private suspend fun sendSmsWithMedia(
        message: String?,
        uri: Uri?,
        fileType: MediaFileType,
    ) {
        // Support attachments are always sent as a JPEG image
        val output = ByteArrayOutputStream()
        val matrix = Matrix()
        matrix.postRotate(90f)

        // A null uri skips opening and decoding, so output stays empty and the size check below
        // throws.
        val input = uri?.let { context.contentResolver.openInputStream(it) }
        val converted = input?.use { BitmapFactory.decodeStream(it) }
        if (uri != null && converted != null) {
            val rotated = converted.rotateBitmapByExif(uri, context.contentResolver)
            rotated?.compress(Bitmap.CompressFormat.JPEG, 20, output)
        }

        val fileName = "${System.currentTimeMillis()}.jpg"

        // As in the number helper, a null caption becomes an empty text part.
        val messageBody = message.orEmpty().toRequestBody("text/plain".toMediaTypeOrNull())
        if (output.size() == 0) {
            input?.close()
            throw Exception("File is empty!")
        }
        val requestFile = output.toByteArray().
        toRequestBody(fileType.mimeType.toMediaTypeOrNull())

        val body = MultipartBody.Part.createFormData("file", fileName, requestFile)
        smsApi.sendSupportMessageWithFile(messageBody, body)
        input?.close()
    }

    /**
     * After clearing, the next getLastMessage call builds the welcome message again.
     */
    override suspend fun clearSupportMessages() {
        withContext(Dispatchers.IO) {
            supportDao.clear()
        }
    }

    override fun flowSupportMessages(): Flow<List<SupportMessageResponse>> {
        return supportDao.observeSupportMessages()
            .flowOn(Dispatchers.IO)
            .map { list ->
                list.map {
                    // Built by position, so this order must match the SupportMessageResponse
                    // constructor.
                    SupportMessageResponse(
                        it.text,
                        it.fileUrl,
                        it.isIncoming,
                        it.createdAt,
                    )
                }
            }
    }

    /**
     * Inserts first, then returns the same observer flow that flowSupportMessages gives, covering
     * the whole support table rather than only the saved messages.
     */
    override suspend fun saveSupportMessages(messages: List<SupportMessageResponse>): Flow<List<SupportMessageResponse>> {
        return withContext(Dispatchers.IO) {
            supportDao.insertAll(ArrayList(messages.map { it.toSupportEntity() }))
            flowSupportMessages()
        }
    }

    /** The message that a push names by its id. */
    suspend fun getMessage(id: Int): MessageResponse = withContext(Dispatchers.IO) {
        // A null value from the API becomes UnknownNetworkErrorException.
        smsApi.getMessage(id).value ?: throw UnknownNetworkErrorException()
    }

    /**
     * Follows the same null-to-exception rule as getMessage, for a single support message.
     */
    suspend fun getSupportMessageById(id: Int): SupportMessageResponse = withContext(Dispatchers.IO) {
        smsApi.getSupportMessage(id).value ?: throw UnknownNetworkErrorException()
    }

    override suspend fun getSupportMessagesFromApi(): List<SupportMessageResponse> {
        return withContext(Dispatchers.IO) {
            // Follows the same null-to-exception rule; there is no fallback to the cached support
            // messages.
            smsApi.getSupportMessages().value ?: throw UnknownNetworkErrorException()
        }
    }

    /**
     * Returns the newest cached support message, or builds the welcome message when the table is
     * empty.
     */
    override suspend fun getLastMessage(): SupportMessageResponse {
        return withContext(Dispatchers.IO) {
            val lastMessage = supportDao.getLast()

            if (lastMessage != null) {
                return@withContext SupportMessageResponse(
                    lastMessage.text,
                    lastMessage.fileUrl,
                    lastMessage.isIncoming,
                    lastMessage.createdAt,
                )
            }

            // Dates the welcome message the same way as the init block: identity creation time
            // when known, otherwise now.
            val us = credentialsRepo.id
            val i = us?.let { identityDao.getIdentity(it.toInt()) }
            val message = SupportMessageResponse(
                text = context.getString(R.string.support_welcome_message),
                fileUrl = null,
                isIncoming = true,
                createdAt = if (i != null) i.createdAt else Date()
            )
            // The welcome message is only stored once the identity is known
            if (i != null) {
                supportDao.insert(message.toSupportEntity())
            }
            // Returned whether or not it was stored, so callers always receive a message.
            message
        }
    }
}
