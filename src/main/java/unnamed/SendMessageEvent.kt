package unnamed

/** What sending one chat message reports to the chat's view model, in order. */
sealed interface SendMessageEvent

data object GoProRequired : SendMessageEvent

data class RemoteFailure(val code: String, val cause: Throwable) : SendMessageEvent

data class SendFailure(val cause: Throwable) : SendMessageEvent

data object LoadingItemAdded : SendMessageEvent

data class ChatIdReceived(val chatId: Long?) : SendMessageEvent

data class ErrorChanged(val error: ChatError) : SendMessageEvent

/** Whether the chat waits for an answer. */
sealed interface ChatStatus

data object ChatIdle : ChatStatus

data object ChatSending : ChatStatus

/** The placeholder row shown while an answer is awaited. */
data object LoadingItem

/** A failure shown in the chat; a fatal one ends the answer being received. */
data class ChatError(
    val message: String?,
    val isGoProDialogShow: Boolean = false,
    val fatal: Boolean = false,
) {
    fun isFatal() = fatal
}

/** The message a user sends: its text, the pictures with it, whether it shows in the chat. */
data class MessageInput(val text: String, val images: ChatAttachmentUris? = null, val isVisible: Boolean = true)

/** The chat a message goes to (its local id; null starts one) and the model that answers. */
data class ChatOptions(val chatLocalId: Long?, val model: String)

/** How a message is sent: the chat type, the earlier messages handed with it, and the uri of a document's text that a new chat is about. */
data class MessageConfig(val type: String?, val history: List<ChatHistoryMessage>? = null, val document: String? = null)
