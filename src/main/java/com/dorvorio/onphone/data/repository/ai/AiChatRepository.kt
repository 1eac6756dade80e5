package com.dorvorio.onphone.data.repository.ai

import com.dorvorio.onphone.domain.model.ai.AiModel

import android.content.Context
import com.dorvorio.onphone.data.database.dao.AiChatDao
import com.dorvorio.onphone.data.database.dao.AiMessageDao
import com.dorvorio.onphone.data.database.model.AiChatEntity
import com.dorvorio.onphone.data.database.model.AiMessageEntity
import com.dorvorio.onphone.data.network.api.AiChatService
import com.google.gson.Gson
import java.io.BufferedReader
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import unnamed.ChatAttachmentSource
import unnamed.ChatImageInput
import unnamed.ChatStreamEvent
import unnamed.ChatStreamRequest
import unnamed.MessageConfig
import unnamed.MessageInput
import unnamed.RenameTarget
import unnamed.AiHistoryItem
import unnamed.HistoryParams
import androidx.paging.PagingData
import com.dorvorio.onphone.domain.model.ai.AiChatHistoryFilter
import com.dorvorio.onphone.domain.model.ai.AiChatType
import com.dorvorio.onphone.domain.model.ai.GeneratedSpeechType
import unnamed.textPart

/**
 * The AI chats: kept in the app database (ai_chats, ai_messages) and answered by the AI service as
 * server-sent events. The reply row fills in as the answer arrives.
 */
class AiChatRepository(
    val session: AiChatService,
    val gson: Gson,
    val chatHistoryDao: AiChatDao,
    val messageDao: AiMessageDao,
    val app: Context,
) {
    val attachmentSource = ChatAttachmentSource()

    fun observeChats(): Flow<List<AiChatEntity>> = chatHistoryDao.observeAll()

    /** The chat [localId] as the rename dialog shows it; null once it is gone. */
    fun observeChatRef(localId: Long): Flow<RenameTarget?> =
        chatHistoryDao.observe(localId).map { chat -> chat?.let { RenameTarget.Chat(localId, it.name.orEmpty()) } }

    /** The chats keep their names on the device only. */
    suspend fun rename(target: RenameTarget.Chat, name: String) = io { chatHistoryDao.rename(name, target.localId) }

    val dispatcher = Dispatchers.IO

    /** The history's chats for [params], as one page. */
    fun observe(params: HistoryParams): Flow<PagingData<AiHistoryItem>> {
        val feed = feedTypeOf(params.filter)?.code
        val rows = if (params.query.isNullOrBlank()) {
            chatHistoryDao.observe(AiChatType.ONPHONE_HELPER.code, feed)
        } else {
            chatHistoryDao.searchObserve(AiChatType.ONPHONE_HELPER.code, feed, params.query)
        }
        return rows.map { PagingData.from(toFeed(it)) }.flowOn(dispatcher)
    }

    fun toFeed(chats: List<AiChatEntity>): List<AiHistoryItem> = chats.map { AiHistoryItem.Chat(it) }

    suspend fun setFavorite(item: AiHistoryItem.Chat, favorite: Boolean) = io { chatHistoryDao.setFavorite(favorite, item.id()) }

    /** Deletes the chat here and, once the server holds it, there too. */
    suspend fun delete(item: AiHistoryItem.Chat) {
        item.chat.remoteId?.let { session.deleteChat(it) }
        io { chatHistoryDao.deleteByLocalId(item.id()) }
    }

    fun observeMessages(chatLocalId: Long): Flow<List<AiMessageEntity>> = messageDao.observeByChat(chatLocalId)

    /** A new chat row named after its first message; its server id comes with the first answer. */
    suspend fun createChat(title: String, model: String, type: String?): Long = io {
        chatHistoryDao.insert(
            AiChatEntity(
                null, null, model, type, title, emptyList(), false, null, null, System.currentTimeMillis() / 1000,
                null, null, null, null, null, null, null, null, null, null, null
            )
        )
    }

    /**
     * Stores [input] and an empty reply in chat [chatLocalId], sends it, and fills the reply from
     * the events (which are passed on). A failed request marks the reply as not received and throws
     * the mapped network exception.
     */
    fun send(chatLocalId: Long, input: MessageInput, model: String, config: MessageConfig): Flow<ChatStreamEvent> = flow {
        val now = System.currentTimeMillis()
        messageDao.insert(
            AiMessageEntity(
                remoteId = null, chatLocalId = chatLocalId, chatRemoteId = null, isIncoming = false,
                isInternal = !input.isVisible, text = input.text, images = input.images?.uris.orEmpty().map { it.toString() },
                visualizationUrl = null, usefulLinks = null, createdAt = now,
            )
        )
        val replyId = messageDao.insert(
            AiMessageEntity(
                remoteId = null, chatLocalId = chatLocalId, chatRemoteId = null, isIncoming = true, isInternal = false,
                text = "", images = emptyList(), visualizationUrl = null, usefulLinks = null, createdAt = now + 1,
                receiveInProgress = true,
            )
        )
        val chatRemoteId = chatHistoryDao.observe(chatLocalId).first()?.remoteId
        var answer = ""
        var chatId = chatRemoteId
        var link: String? = null
        val events: Flow<ChatStreamEvent> = flow {
            if (chatRemoteId == null) {
                streamChat(this, gson, ChatImageInput(input.images), ChatStreamRequest(model, config.type, input.text, systemContent = config.document?.let(::readDocument), internalMessages = config.history))
            } else {
                val images = input.images?.let { prepareImagesPart(this@AiChatRepository, it) }.orEmpty()
                readEvents(this, session.streamMessage(chatRemoteId, mapOf("model" to textPart(model), "text" to textPart(input.text)), images))
            }
        }
        events.onEach { event ->
            when (event.type) {
                "chatId" -> event.chatId?.let {
                    chatId = it
                    chatHistoryDao.setRemoteId(it, System.currentTimeMillis() / 1000, chatLocalId)
                }
                "delta" -> {
                    answer += event.text.orEmpty()
                    messageDao.updateReply(answer, receiveInProgress = true, sentError = false, localId = replyId)
                }
                "image" -> link = event.imageLink
                "done" -> {
                    messageDao.updateReply(event.text ?: answer, receiveInProgress = false, sentError = false, localId = replyId)
                    messageDao.setRemote(event.messageId, chatId, link, replyId)
                }
                "error" -> messageDao.updateReply(answer, receiveInProgress = false, sentError = true, localId = replyId)
            }
            emit(event)
        }.catch { error ->
            messageDao.updateReply(answer, receiveInProgress = false, sentError = true, localId = replyId)
            mapStreamError(error, gson)
        }.collect {}
    }.flowOn(Dispatchers.IO)

    /** The local id of the newest chat of [type]; null when the device holds none. */
    suspend fun getChatIdByType(type: String): Long? = io { chatHistoryDao.getIdByType(type) }

    /** Stores the server's chats of [type] that the device lacks, with their messages. */
    suspend fun syncChatsByType(type: String) {
        for (chat in session.getChats().data.orEmpty().filter { it.type == type }) {
            if (io { chatHistoryDao.getIdByRemoteId(chat.id) } != null) continue
            val messages = session.getMessages(chat.id).data.orEmpty()
            io {
                val localId = chatHistoryDao.insert(
                    AiChatEntity(
                        null, chat.id, chat.model ?: AiModel.DEFAULT.code, chat.type, chat.title, emptyList(), false, null, null,
                        chat.updatedAt ?: 0, null, null, null, null, null, null, null, null, null, null, null
                    )
                )
                messages.forEach { message ->
                    messageDao.insert(
                        AiMessageEntity(
                            remoteId = message.id, chatLocalId = localId, chatRemoteId = chat.id, isIncoming = message.role != "user",
                            isInternal = false, text = message.text, images = emptyList(), visualizationUrl = message.imageLink,
                            usefulLinks = null, createdAt = (message.createdAt ?: 0) * 1000,
                        )
                    )
                }
            }
        }
    }

    /** The text the AI service hears in the recording [audio]; failures are the mapped network exceptions. */
    suspend fun transcribe(audio: android.net.Uri): String? {
        val bytes = io { app.contentResolver.openInputStream(audio)?.use { it.readBytes() } } ?: return null
        val part = okhttp3.MultipartBody.Part.createFormData("file", "recording.wav", bytes.toRequestBody("audio/wav".toMediaType()))
        return try {
            session.transcribe(part).text
        } catch (e: Exception) {
            mapStreamError(e, gson)
        }
    }

    private fun readDocument(uri: String): String? =
        app.contentResolver.openInputStream(android.net.Uri.parse(uri))?.use { it.bufferedReader().readText() }

    /** Emits the JSON of each `data:` line of [body] until it ends. */
    private suspend fun readEvents(collector: FlowCollector<ChatStreamEvent>, body: okhttp3.ResponseBody) = body.use {
        BufferedReader(InputStreamReader(it.byteStream(), Charsets.UTF_8)).use { reader ->
            while (currentCoroutineContext().isActive) {
                val line = reader.readLine() ?: break
                if (line.startsWith("data:")) {
                    collector.emit(gson.fromJson(line.removePrefix("data:").trim(), ChatStreamEvent::class.java))
                }
            }
        }
    }

    companion object {
        /** The speech type that a history filter narrows the feed to; null keeps the chats. */
        fun feedTypeOf(filter: AiChatHistoryFilter): GeneratedSpeechType? = when (filter) {
            AiChatHistoryFilter.TEXT_TO_SPEECHES -> GeneratedSpeechType.TEXT_TO_SPEECH
            AiChatHistoryFilter.VOICE_CLONINGS -> GeneratedSpeechType.SPEECH_TO_SPEECH
            else -> null
        }
    }

    /** Deletes every chat on the server, then the chats and messages kept here. */
    suspend fun clearChatHistory() = clearAllChats()

    private suspend fun <T> io(block: () -> T): T = kotlinx.coroutines.withContext(Dispatchers.IO) { block() }
}
