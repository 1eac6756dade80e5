package com.solvidor.chat

import com.solvidor.android_core.InternalSolvidorAPI
import com.solvidor.android_core.extractJsonFromPushData
import com.solvidor.clientcore.core.CoreClient
import com.solvidor.clientcore.core.api.models.Conversation
import com.solvidor.clientcore.core.api.models.ConversationEvent
import com.solvidor.clientcore.core.api.models.ConversationsPage
import com.solvidor.clientcore.core.api.models.CreateConversationParameters
import com.solvidor.clientcore.core.api.models.EventsPage
import com.solvidor.clientcore.core.api.models.GetConversationEventsParameters
import com.solvidor.clientcore.core.api.models.GetConversationMembersParameters
import com.solvidor.clientcore.core.api.models.GetConversationsParameters
import com.solvidor.clientcore.core.api.models.Member
import com.solvidor.clientcore.core.api.models.MembersPage
import com.solvidor.clientcore.core.api.models.MessageLocationEvent
import com.solvidor.clientcore.core.api.models.MessageTemplateEvent
import com.solvidor.clientcore.core.api.models.OrderBy
import com.solvidor.clientcore.core.api.models.PresentingOrder
import com.solvidor.clientcore.core.api.models.UpdateConversationParameters
import java.net.URL
import java.util.concurrent.ExecutorService
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * Implementation class for [VGChatAPI]
 *
 * @constructor Create a new Chat API Object.
 * @param core Instance of [CoreClient]
 * @property core Instance of [CoreClient]
 * @property executor Instance of [ExecutorService]
 */

@InternalSolvidorAPI
class VGChatAPIImpl(private val core: CoreClient, private val executor: ExecutorService) : VGChatAPI {

    /**
     * Create a new conversation.
     *
     * @param parameters Parameters for creating the conversation
     * @param callback Callback function with the following parameters:
     * * a. Exceptions encountered during the process (or null if successful).
     * * b. Conversation ID of the newly created conversation (or null if unsuccessful).
     */
    private fun createConversationTask(
        parameters: CreateConversationParameters?,
        callback: (Exception?, String?) -> Unit
    ) {
        // The listener runs on whatever thread core chooses, which need not be the executor
        // thread. Callers must not assume callback runs on a particular thread.
        core.createConversation(parameters) { error, conversationId -> callback(error, conversationId) }
    }

    /**
     * Delete a conversation.
     *
     * @param cid Unique ID of the conversation.
     * @param callback Callback function with the following parameter:
     * * a. Exception encountered (or null if successful).
     */
    private fun deleteConversationTask(cid: String, callback: (Exception?) -> Unit) {
        core.deleteConversation(cid) { error -> callback(error) }
    }

    /**
     * Retrieve conversation events.
     *
     * @param cid Unique Id of the conversation.
     * @param parameters Parameters for retrieving conversation events with
     * @param callback Callback function with the following parameters:
     * * a. Exceptions encountered during the process (or null if successful).
     * * b. EventsPage containing the conversation events (or null if unsuccessful).
     */
    private fun getConversationEventsTask(
        cid: String,
        parameters: GetConversationEventsParameters?,
        callback: (Exception?, EventsPage?) -> Unit
    ) {
        core.getConversationEvents(cid, parameters) { error, page -> callback(error, page) }
    }

    /**
     * Get information about a conversation member.
     *
     * @param cid Unique ID of the conversation.
     * @param mid Unique ID of the member.
     * @param callback Callback function with the following parameters:
     * * a. Exceptions encountered during the process (or null if successful).
     * * b. Member containing the member's data (or null if unsuccessful).
     */
    private fun getConversationMemberTask(
        cid: String,
        mid: String,
        callback: (Exception?, Member?) -> Unit
    ) {
        core.getConversationMember(cid, mid) { error, member -> callback(error, member) }
    }

    /**
     * Get Conversation Members - Retrieve a list of members in a conversation.
     *
     * @param cid Unique ID of the conversation.
     * @param parameters Parameters for retrieving conversation members with.
     * @param callback Callback function with the following parameters:
     * * a. Exceptions encountered during the process (or null if successful).
     * * b. MembersPage containing the list of conversation members (or null if unsuccessful).
     */
    private fun getConversationMembersTask(
        cid: String,
        parameters: GetConversationMembersParameters?,
        callback: (Exception?, MembersPage?) -> Unit
    ) {
        core.getConversationMembers(cid, parameters) { error, page -> callback(error, page) }
    }

    /**
     * Get Conversations - Retrieve a list of conversations.
     *
     * @param parameters Parameters for retrieving conversations with.
     * @param callback Callback function with the following parameters:
     * * a. Exceptions encountered during the process (or null if successful).
     * * b. ConversationsPage containing the list of conversations (or null if unsuccessful).
     */
    private fun getConversationsTask(
        parameters: GetConversationsParameters?,
        callback: (Exception?, ConversationsPage?) -> Unit
    ) {
        core.getConversations(parameters) { error, page -> callback(error, page) }
    }

    /**
     * Invite a specific user to a specific conversation.
     *
     * @param cid Unique identifier of the conversation.
     * @param username Username of the user to include in the invite.
     * @param callback Callback function with the following parameters:
     * * a. Exceptions encountered during the process (or null if successful).
     * * b. Result string (or null if unsuccessful).
     */
    private fun inviteToConversationTask(
        cid: String,
        username: String,
        callback: (Exception?, String?) -> Unit
    ) {
        core.inviteToConversation(cid, username) { error, result -> callback(error, result) }
    }

    /**
     * Join a conversation.
     *
     * @param cid Unique Id of the conversation.
     * @param callback Callback function with the following parameters:
     * * a. Exceptions encountered during the process (or null if successful).
     * * b. Result string (or null if unsuccessful).
     */
    private fun joinConversationTask(cid: String, callback: (Exception?, String?) -> Unit) {
        core.joinConversation(cid) { error, result -> callback(error, result) }
    }

    /**
     * Leave a conversation.
     *
     * @param cid Unique Id of the conversation.
     * @param callback Callback function with the following parameter:
     * * a. Exception encountered (or null if successful).
     */
    private fun leaveConversationTask(cid: String, callback: (Exception?) -> Unit) {
        core.leaveConversation(cid) { error -> callback(error) }
    }

    /**
     * Send a custom event in a conversation.
     *
     * @param cid Unique Id of the conversation.
     * @param eventType Type of the event.
     * @param customData Custom data to include with the event.
     * @param callback Callback function with the following parameters:
     * * a. Exceptions encountered during the process (or null if successful).
     * * b. String containing the Event ID (or null if unsuccessful).
     */
    private fun sendCustomEventTask(
        cid: String,
        eventType: String,
        customData: String,
        callback: (Exception?, String?) -> Unit
    ) {
        core.sendCustomEvent(cid, eventType, customData) { error, eventId -> callback(error, eventId) }
    }

    /**
     * Send an ephemeral event in a conversation.
     *
     * @param cid Unique Id of the conversation.
     * @param customData Custom data to include with the event.
     * @param callback Callback function with the following parameters:
     * * a. Exceptions encountered during the process (or null if successful).
     * * b. String containing the Event ID (or null if unsuccessful).
     */
    private fun sendEphemeralEventTask(
        cid: String,
        customData: String,
        callback: (Exception?, String?) -> Unit
    ) {
        core.sendEphemeralEvent(cid, customData) { error, eventId -> callback(error, eventId) }
    }

    /**
     * Send an audio message in the specified conversation.
     *
     * @param cid Unique ID of the conversation.
     * @param audioUrl URL of the Audio File to Share.
     * @param callback Callback function with the following parameters:
     * * a. Exceptions encountered during the process (or null if successful).
     * * b. String containing the Event ID (or null if unsuccessful).
     */
    private fun sendMessageAudioEventTask(
        cid: String,
        audioUrl: URL,
        callback: (Exception?, String?) -> Unit
    ) {
        // Core takes the URL as text, so the URL object is turned into its string form with
        // toString.
        core.sendMessageEvent(
            cid = cid,
            audioUrl = audioUrl.toString(),
            callback = { error, eventId -> callback(error, eventId) }
        )
    }

    /**
     * Send a custom message event in a conversation.
     *
     * @param cid Unique Id of the conversation.
     * @param customData Custom data to include with the event.
     * @param callback Callback function with the following parameters:
     * * a. Exceptions encountered during the process (or null if successful).
     * * b. String containing the Event ID (or null if unsuccessful).
     */
    private fun sendMessageCustomEventTask(
        cid: String,
        customData: String,
        callback: (Exception?, String?) -> Unit
    ) {
        core.sendMessageEvent(
            cid = cid,
            customBody = customData,
            callback = { error, eventId -> callback(error, eventId) }
        )
    }

    /**
     * Share an image to a conversation.
     *
     * @param cid Unique ID of the conversation.
     * @param imageUrl URL of the Image to Share.
     * @param callback Callback function with the following parameters:
     * * a. Exceptions encountered during the process (or null if successful).
     * * b. String containing the Event ID (or null if unsuccessful).
     */
    private fun sendMessageImageEventTask(
        cid: String,
        imageUrl: URL,
        callback: (Exception?, String?) -> Unit
    ) {
        // As with audio, the image URL reaches core as its string form.
        core.sendMessageEvent(
            cid = cid,
            imageUrl = imageUrl.toString(),
            callback = { error, eventId -> callback(error, eventId) }
        )
    }

    /**
     * Send a location to a conversation.
     *
     * @param cid Unique ID of the conversation.
     * @param location Location to share.
     * @param callback Callback function with the following parameters:
     * * a. Exceptions encountered during the process (or null if successful).
     * * b. String containing the Event ID (or null if unsuccessful).
     */
    private fun sendMessageLocationEventTask(
        cid: String,
        location: MessageLocationEvent.Location,
        callback: (Exception?, String?) -> Unit
    ) {
        core.sendMessageEvent(
            cid = cid,
            location = location,
            callback = { error, eventId -> callback(error, eventId) }
        )
    }

    /**
     * Mark a message event as seen.
     *
     * @param id Unique ID of the message event
     * @param conversationId Unique ID of the conversation
     * @param callback Callback function with the following parameters:
     * * a. Exceptions encountered during the process (or null if successful).
     * * b. Result string (or null if unsuccessful).
     */
    private fun sendMessageSeenEventTask(
        id: Int,
        conversationId: String,
        callback: (Exception?, String?) -> Unit
    ) {
        // id is the Int event id and conversationId is a String, which is the order core expects.
        core.sendMessageSeenEvent(id, conversationId) { error, result -> callback(error, result) }
    }

    /**
     * Send Message Template Event.
     *
     * @param cid Unique Id of the conversation.
     * @param template Template to include with the event.
     * @param whatsapp Custom WhatsApp template.
     * @param callback Callback function with the following parameters:
     * * a. Exceptions encountered during the process (or null if successful).
     * * b. String containing the Event ID (or null if unsuccessful).
     */
    private fun sendMessageTemplateEventTask(
        cid: String,
        template: MessageTemplateEvent.TemplateObject,
        whatsapp: MessageTemplateEvent.WhatsappObject,
        callback: (Exception?, String?) -> Unit
    ) {
        // template and whatsapp are sent together as one Pair, template first, because core takes
        // both in a single template argument.
        core.sendMessageEvent(
            cid = cid,
            template = Pair(template, whatsapp),
            callback = { error, eventId -> callback(error, eventId) }
        )
    }

    /**
     * Send a text message event to the specified conversation.
     *
     * @param cid Unique ID of the conversation.
     * @param text Text message.
     * @param callback Callback function with the following parameters:
     * * a. Exceptions encountered during the process (or null if successful).
     * * b. String containing the Event ID (or null if unsuccessful).
     */
    private fun sendMessageTextEventTask(
        cid: String,
        text: String,
        callback: (Exception?, String?) -> Unit
    ) {
        core.sendMessageEvent(
            cid = cid,
            text = text,
            callback = { error, eventId -> callback(error, eventId) }
        )
    }

    /**
     * Update conversation.
     *
     * @param conversationId Unique ID of the conversation.
     * @param parameters Parameters for updating conversation with
     * @param callback Callback function with the following parameters:
     * * a. Exceptions encountered during the process (or null if successful).
     * * b. The updated Conversation (or null if unsuccessful).
     */
    private fun updateConversationTask(
        conversationId: String,
        parameters: UpdateConversationParameters,
        callback: (Exception?, Conversation?) -> Unit
    ) {
        // callback is handed to core as is rather than wrapped in a lambda. Because the listener
        // type matches, it behaves the same as the wrapping lambdas used elsewhere.
        core.updateConversation(conversationId, parameters, callback)
    }

    /**
     * Creates a new conversation with the specified parameters.
     *
     * @param parameters Parameters for creating a new conversation.
     * @param callback Callback function with the conversation ID after creation.
     */
    override fun createConversation(
        parameters: CreateConversationParameters?,
        callback: (Exception?, String?) -> Unit
    ) {
        // The Future returned by submit is dropped, so the caller sees results only through
        // callback. An exception thrown inside the submitted block is held in that Future and
        // never reaches callback. If executor has been shut down, submit throws
        // RejectedExecutionException on the caller's thread, and callback is not called.
        executor.submit { createConversationTask(parameters, callback) }
    }

    /**
     * Delete a conversation.
     *
     * @param cid
     * Unique Id of the conversation.
     */
    override fun deleteConversation(cid: String, callback: (Exception?) -> Unit) {
        executor.submit { deleteConversationTask(cid, callback) }
    }

    /**
     * Delete a conversation event.
     *
     * @param id
     * Unique Id of the event.
     *
     * @param conversationId
     * Unique Id of the conversation.
     */
    override fun deleteEvent(
        id: Int,
        conversationId: String,
        callback: (Exception?) -> Unit
    ) {
        executor.submit {
            // The core call is written inline here rather than through a private task method as
            // its siblings are. It still runs on the executor thread, and error is forwarded
            // unchanged.
            core.deleteEvent(
                id,
                conversationId
            ) { error -> callback(error) }
        }
    }

    /**
     * Retrieve conversation events.
     *
     * @param cid Unique Id of the conversation.
     * @param parameters Parameters for retrieving conversation events with
     * @param callback Callback function to return exceptions (if any) and conversation events.
     */
    override fun getConversationEvents(
        cid: String,
        parameters: GetConversationEventsParameters?,
        callback: (Exception?, EventsPage?) -> Unit
    ) {
        // The request is queued on executor, and the result comes back only through callback.
        executor.submit { getConversationEventsTask(cid, parameters, callback) }
    }

    /**
     * Get information about a conversation member.
     *
     * @param cid
     * Unique Id of the conversation.
     * @param mid
     * Unique Id of the member.
     */
    override fun getConversationMember(
        cid: String,
        mid: String,
        callback: (Exception?, Member?) -> Unit
    ) {
        executor.submit { getConversationMemberTask(cid, mid, callback) }
    }

    /**
     * Get Conversation Members - Retrieve a list of members in a conversation.
     *
     * @param cid Unique ID of the conversation.
     * @param parameters Parameters for retrieving conversation members with
     * @param callback Callback function to return exceptions (if any) and page of conversation members.
     */
    override fun getConversationMembers(
        cid: String,
        parameters: GetConversationMembersParameters?,
        callback: (Exception?, MembersPage?) -> Unit
    ) {
        executor.submit { getConversationMembersTask(cid, parameters, callback) }
    }

    /**
     * Get Conversations - Retrieve a list of conversations.
     *
     * @param parameters Parameters for retrieving conversations with
     * @param callback Callback function to return exceptions (if any) and conversations.
     */
    override fun getConversations(
        parameters: GetConversationsParameters?,
        callback: (Exception?, ConversationsPage?) -> Unit
    ) {
        executor.submit { getConversationsTask(parameters, callback) }
    }

    /**
     * Invite to Conversation - Invite a specific user to a specific conversation.
     *
     * @param cid
     * Unique identifier of the conversation.
     * @param username
     * Username of the user to include in the invite.
     */
    override fun inviteToConversation(
        cid: String,
        username: String,
        callback: (Exception?, String?) -> Unit
    ) {
        executor.submit { inviteToConversationTask(cid, username, callback) }
    }

    /**
     * Join a conversation.
     *
     * @param cid
     * Unique Id of the conversation.
     */
    override fun joinConversation(cid: String, callback: (Exception?, String?) -> Unit) {
        executor.submit { joinConversationTask(cid, callback) }
    }

    /**
     * Leave a conversation.
     *
     * @param cid
     * Unique Id of the conversation.
     */
    override fun leaveConversation(cid: String, callback: (Exception?) -> Unit) {
        executor.submit { leaveConversationTask(cid, callback) }
    }

    /**
     * Converts push data into ConversationEvent object.
     * @param data JSONObject as a string containing push.
     * @return ConversationEvent ConversationEvent object
     */
    override fun parsePushConversationEvent(data: String): ConversationEvent? {
        // This runs on the calling thread with no executor and returns a value directly. The raw
        // push payload is first reduced to its JSON by extractJsonFromPushData before core parses
        // it, and anything either call throws goes straight to the caller.
        return core.parsePushConversationEvent(extractJsonFromPushData(data))
    }

    /**
     * Sends a custom event to a conversation.
     *
     * @param cid Conversation ID.
     * @param eventType Type of the custom event.
     * @param customData Custom data to include with the event.
     * @param callback Callback function with the event ID after sending.
     */
    override fun sendCustomEvent(
        cid: String,
        eventType: String,
        customData: String,
        callback: (Exception?, String?) -> Unit
    ) {
        executor.submit { sendCustomEventTask(cid, eventType, customData, callback) }
    }

    /**
     * Send an ephemeral event to a conversation.
     *
     * @param cid
     * Unique Id of the conversation.
     * @param customData
     * Custom data to include with the event.
     */
    override fun sendEphemeralEvent(
        cid: String,
        customData: String,
        callback: (Exception?, String?) -> Unit
    ) {
        executor.submit { sendEphemeralEventTask(cid, customData, callback) }
    }

    /**
     * Send an audio message event to a conversation.
     *
     * @param cid
     * Unique Id of the conversation.
     * @param audioUrl
     * The URL of the audio.
     */
    override fun sendMessageAudioEvent(
        cid: String,
        audioUrl: URL,
        callback: (Exception?, String?) -> Unit
    ) {
        executor.submit { sendMessageAudioEventTask(cid, audioUrl, callback) }
    }

    /**
     * Send a custom message event to a conversation.
     *
     * @param cid
     * Unique Id of the conversation.
     * @param customData
     * Custom data to include with the event.
     */
    override fun sendMessageCustomEvent(
        cid: String,
        customData: String,
        callback: (Exception?, String?) -> Unit
    ) {
        executor.submit { sendMessageCustomEventTask(cid, customData, callback) }
    }

    /**
     * Send a file message event to a conversation.
     *
     * @param cid
     * Unique Id of the conversation.
     * @param fileUrl
     * The URL of the file.
     */
    override fun sendMessageFileEvent(
        cid: String,
        fileUrl: URL,
        callback: (Exception?, String?) -> Unit
    ) {
        // Unlike most senders in this class, this one calls core directly instead of submitting to
        // executor. The core call therefore runs on the caller's thread, and any exception core
        // throws right away reaches the caller instead of staying in a Future. The callback still
        // fires on whatever thread core calls its listener from.
        core.sendMessageEvent(
            cid = cid,
            fileUrl = fileUrl.toString(),
            callback = { error, eventId -> callback(error, eventId) }
        )
    }

    /**
     * Send an image message event to a conversation.
     *
     * @param cid
     * Unique Id of the conversation.
     * @param imageUrl
     * The URL of the image.
     */
    override fun sendMessageImageEvent(
        cid: String,
        imageUrl: URL,
        callback: (Exception?, String?) -> Unit
    ) {
        executor.submit { sendMessageImageEventTask(cid, imageUrl, callback) }
    }

    /**
     * Send a location to a conversation.
     *
     * @param cid Unique ID of the conversation.
     * @param location Location to share.
     * @param callback Callback function with the following parameters:
     * * a. Exceptions encountered during the process (or null if successful).
     * * b. String containing the Event ID (or null if unsuccessful).
     */
    override fun sendMessageLocationEvent(
        cid: String,
        location: MessageLocationEvent.Location,
        callback: (Exception?, String?) -> Unit
    ) {
        executor.submit { sendMessageLocationEventTask(cid, location, callback) }
    }

    /**
     * Mark a message as seen.
     *
     * @param id Unique ID of the message event
     * @param conversationId Unique ID of the conversation
     * @param callback Callback function with the following parameters:
     * * a. Exceptions encountered during the process (or null if successful).
     * * b. Result string (or null if unsuccessful).
     */
    override fun sendMessageSeenEvent(
        id: Int,
        conversationId: String,
        callback: (Exception?, String?) -> Unit
    ) {
        // Like the other executor-backed calls, this returns before core has been called.
        executor.submit { sendMessageSeenEventTask(id, conversationId, callback) }
    }

    /**
     * Send Message Template Event.
     *
     * @param cid Unique Id of the conversation.
     * @param template Template to include with the event.
     * @param whatsapp Custom WhatsApp template.
     * @param callback Callback function with the following parameters:
     * * a. Exceptions encountered during the process (or null if successful).
     * * b. String containing the Event ID (or null if unsuccessful).
     */
    override fun sendMessageTemplateEvent(
        cid: String,
        template: MessageTemplateEvent.TemplateObject,
        whatsapp: MessageTemplateEvent.WhatsappObject,
        callback: (Exception?, String?) -> Unit
    ) {
        executor.submit { sendMessageTemplateEventTask(cid, template, whatsapp, callback) }
    }

    /**
     * Send a text message event to a conversation.
     *
     * @param cid
     * Unique Id of the conversation.
     * @param text
     * Text to include in the message.
     */
    override fun sendMessageTextEvent(
        cid: String,
        text: String,
        callback: (Exception?, String?) -> Unit
    ) {
        executor.submit { sendMessageTextEventTask(cid, text, callback) }
    }

    /**
     * Send a vCard message event to a conversation.
     *
     * @param cid
     * Unique Id of the conversation.
     * @param vCardUrl
     * The URL of the vCard.
     */
    override fun sendMessageVCardEvent(
        cid: String,
        vCardUrl: URL,
        callback: (Exception?, String?) -> Unit
    ) {
        // Like the file sender, this skips the executor, so the core call runs on the calling
        // thread and any exception it throws right away reaches the caller.
        core.sendMessageEvent(
            cid = cid,
            vCardUrl = vCardUrl.toString(),
            callback = { error, eventId -> callback(error, eventId) }
        )
    }

    /**
     * Send a video message event to a conversation.
     *
     * @param cid Unique ID of the conversation.
     * @param videoUrl URL of the Video File to Share.
     * @param callback Callback function with the following parameters:
     * * a. Exceptions encountered during the process (or null if successful).
     * * b. String containing the Event ID (or null if unsuccessful).
     */
    override fun sendMessageVideoEvent(cid: String, videoUrl: URL, callback: (Exception?, String?) -> Unit) {
        // Like the file and vCard senders, this skips the executor, so the core call runs on the
        // calling thread.
        core.sendMessageEvent(
            cid = cid,
            videoUrl = videoUrl.toString(),
            callback = { error, eventId -> callback(error, eventId) }
        )
    }

    /**
     * Update conversation.
     *
     * @param conversationId Unique ID of the conversation.
     * @param parameters Parameters for updating conversation with
     * @param callback Callback function with the following parameters:
     * * a. Exceptions encountered during the process (or null if successful).
     * * b. The updated Conversation (or null if unsuccessful).
     */
    override fun updateConversation(
        conversationId: String,
        parameters: UpdateConversationParameters,
        callback: (Exception?, Conversation?) -> Unit
    ) {
        executor.submit { updateConversationTask(conversationId, parameters, callback) }
    }

    /**
     * Creates a new conversation with the specified parameters.
     *
     * @param parameters Parameters for creating a new conversation.
     * @return The conversation ID after creation.
     */
    override suspend fun createConversation(parameters: CreateConversationParameters?): String =
        suspendCoroutine {
            // suspendCoroutine permits exactly one resume, so core must call the listener exactly
            // once; a second call throws IllegalStateException. When error is null, conversationId
            // must be non-null, or the !! throws NullPointerException inside the listener instead
            // of resuming.
            createConversation(parameters) { error, conversationId ->
                if (error != null) it.resumeWithException(error) else it.resume(conversationId!!)
            }
        }

    /**
     * Delete a conversation.
     * @param cid Unique Id of the conversation.
     */
    override suspend fun deleteConversation(cid: String) {
        // Calls without a result resume with Unit. A non-null error is rethrown at the suspension
        // point instead.
        suspendCoroutine<Unit> {
            // The listener must fire exactly once, because suspendCoroutine rejects a second
            // resume.
            deleteConversation(cid) { error ->
                if (error != null) it.resumeWithException(error) else it.resume(Unit)
            }
        }
    }

    /**
     * Delete a conversation event.
     * @param id Unique Id of the event.
     * @param conversationId
     * Unique Id of the conversation.
     */
    override suspend fun deleteEvent(
        id: Int,
        conversationId: String
    ) {
        // This suspends until deleteEvent's listener fires on the executor path. A non-null error
        // becomes the exception thrown here.
        suspendCoroutine<Unit> {
            deleteEvent(
                id,
                conversationId
            ) { error ->
                if (error != null) it.resumeWithException(error) else it.resume(Unit)
            }
        }
    }

    /**
     * Retrieve conversation events.
     *
     * @param cid Unique Id of the conversation.
     * @param parameters Parameters for retrieving conversation events with
     * @return Page containing conversation events.
     */
    override suspend fun getConversationEvents(
        cid: String,
        parameters: GetConversationEventsParameters?
    ): EventsPage = suspendCoroutine {
        // When error is null, core must supply a page; otherwise the !! throws inside the
        // listener.
        getConversationEvents(cid, parameters) { error, page ->
            if (error != null) it.resumeWithException(error) else it.resume(page!!)
        }
    }

    /**
     * Get information about a conversation member.
     * @param cid Unique Id of the conversation.
     * @param mid Unique Id of the member.
     */
    override suspend fun getConversationMember(
        cid: String, mid: String
    ): Member = suspendCoroutine {
        // When error is null, member must be non-null for the !! to pass.
        getConversationMember(cid, mid) { error, member ->
            if (error != null) it.resumeWithException(error) else it.resume(member!!)
        }
    }

    /**
     * Get Conversation Members - Retrieve a list of members in a conversation.
     *
     * @param cid Unique ID of the conversation.
     * @param parameters Parameters for retrieving conversation members with
     */
    override suspend fun getConversationMembers(
        cid: String,
        parameters: GetConversationMembersParameters?
    ): MembersPage = suspendCoroutine {
        // When error is null, a page must be present, as in the events wrapper.
        getConversationMembers(cid, parameters) { error, page ->
            if (error != null) it.resumeWithException(error) else it.resume(page!!)
        }
    }

    /**
     * Get Conversations - Retrieve a list of conversations.
     * @param parameters Parameters for retrieving conversations with
     */
    override suspend fun getConversations(
        parameters: GetConversationsParameters?
    ): ConversationsPage = suspendCoroutine {
        // A successful result must carry a page; only a non-null error becomes the thrown
        // exception.
        getConversations(parameters) { error, page ->
            if (error != null) it.resumeWithException(error) else it.resume(page!!)
        }
    }

    /**
     * Invite to Conversation - Invite a specific user to a specific conversation.
     *
     * @param cid Unique identifier of the conversation.
     * @param username Username of the user to include in the invite.
     */
    override suspend fun inviteToConversation(
        cid: String, username: String
    ): String = suspendCoroutine {
        // The result string must be non-null whenever error is null.
        inviteToConversation(cid, username) { error, result ->
            if (error != null) it.resumeWithException(error) else it.resume(result!!)
        }
    }

    /**
     * Join a conversation.
     * @param cid Unique Id of the conversation.
     */
    override suspend fun joinConversation(cid: String): String = suspendCoroutine {
        // The join result must be non-null whenever error is null.
        joinConversation(cid) { error, result ->
            if (error != null) it.resumeWithException(error) else it.resume(result!!)
        }
    }

    /**
     * Leave a conversation.
     *
     * @param cid Unique Id of the conversation.
     */
    override suspend fun leaveConversation(cid: String) {
        // This suspends until the leave listener fires and rethrows any error it reports.
        suspendCoroutine<Unit> {
            leaveConversation(cid) { error ->
                if (error != null) it.resumeWithException(error) else it.resume(Unit)
            }
        }
    }

    /**
     * Sends a custom event to a conversation.
     *
     * @param cid Conversation ID.
     * @param eventType Type of the custom event.
     * @param customData Custom data to include with the event.
     */
    override suspend fun sendCustomEvent(
        cid: String, eventType: String, customData: String
    ): String = suspendCoroutine {
        // The event id must be non-null whenever error is null.
        sendCustomEvent(cid, eventType, customData) { error, eventId ->
            if (error != null) it.resumeWithException(error) else it.resume(eventId!!)
        }
    }

    /**
     * Send an ephemeral event to a conversation.
     *
     * @param cid Unique Id of the conversation.
     * @param customData Custom data to include with the event.
     */
    override suspend fun sendEphemeralEvent(
        cid: String, customData: String
    ): String = suspendCoroutine {
        // The event id must be non-null whenever error is null.
        sendEphemeralEvent(cid, customData) { error, eventId ->
            if (error != null) it.resumeWithException(error) else it.resume(eventId!!)
        }
    }

    /**
     * Send an audio message event to a conversation.
     *
     * @param cid Unique Id of the conversation.
     * @param audioUrl The URL of the audio.
     */
    override suspend fun sendMessageAudioEvent(
        cid: String, audioUrl: URL
    ): String = suspendCoroutine {
        // Dispatch goes through executor, so resume happens from the thread that runs core's
        // listener.
        sendMessageAudioEvent(cid, audioUrl) { error, eventId ->
            if (error != null) it.resumeWithException(error) else it.resume(eventId!!)
        }
    }

    /**
     * Send a custom message event to a conversation.
     *
     * @param cid Unique Id of the conversation.
     * @param customData Custom data to include with the event.
     */
    override suspend fun sendMessageCustomEvent(
        cid: String, customData: String
    ): String = suspendCoroutine {
        sendMessageCustomEvent(cid, customData) { error, eventId ->
            if (error != null) it.resumeWithException(error) else it.resume(eventId!!)
        }
    }

    /**
     * Send a file message event to a conversation.
     *
     * @param cid Unique Id of the conversation.
     * @param fileUrl The URL of the file.
     */
    override suspend fun sendMessageFileEvent(
        cid: String, fileUrl: URL
    ): String = suspendCoroutine {
        // This reaches the file sender, which has no executor hop, so core is called inside the
        // suspendCoroutine block on the caller's thread. The listener may then resume before
        // suspendCoroutine returns, which the coroutine library allows.
        sendMessageFileEvent(cid, fileUrl) { error, eventId ->
            if (error != null) it.resumeWithException(error) else it.resume(eventId!!)
        }
    }

    /**
     * Send an image message event to a conversation.
     *
     * @param cid Unique Id of the conversation.
     * @param imageUrl The URL of the image.
     */
    override suspend fun sendMessageImageEvent(
        cid: String, imageUrl: URL
    ): String = suspendCoroutine {
        sendMessageImageEvent(cid, imageUrl) { error, eventId ->
            if (error != null) it.resumeWithException(error) else it.resume(eventId!!)
        }
    }

    /**
     * Send a location to a conversation.
     *
     * @param cid Unique ID of the conversation.
     * @param location Location to share.
     */
    override suspend fun sendMessageLocationEvent(
        cid: String, location: MessageLocationEvent.Location
    ): String = suspendCoroutine {
        // The event id must be non-null whenever error is null.
        sendMessageLocationEvent(cid, location) { error, eventId ->
            if (error != null) it.resumeWithException(error) else it.resume(eventId!!)
        }
    }

    /**
     * Mark a message as seen.
     *
     * @param id Unique ID of the message event
     * @param conversationId Unique ID of the conversation
     */
    override suspend fun sendMessageSeenEvent(
        id: Int, conversationId: String
    ): String = suspendCoroutine {
        // The result string must be non-null whenever error is null.
        sendMessageSeenEvent(id, conversationId) { error, result ->
            if (error != null) it.resumeWithException(error) else it.resume(result!!)
        }
    }

    /**
     * Send Message Template Event.
     *
     * @param cid Unique Id of the conversation.
     * @param template Template to include with the event.
     * @param whatsapp Custom WhatsApp template.
     */
    override suspend fun sendMessageTemplateEvent(
        cid: String,
        template: MessageTemplateEvent.TemplateObject,
        whatsapp: MessageTemplateEvent.WhatsappObject,
    ): String = suspendCoroutine {
        // template and whatsapp are passed on unchanged and paired further down.
        sendMessageTemplateEvent(cid, template, whatsapp) { error, eventId ->
            if (error != null) it.resumeWithException(error) else it.resume(eventId!!)
        }
    }

    /**
     * Send a text message event to a conversation.
     *
     * @param cid Unique Id of the conversation.
     * @param text Text to include in the message.
     */
    override suspend fun sendMessageTextEvent(
        cid: String, text: String
    ): String = suspendCoroutine {
        sendMessageTextEvent(cid, text) { error, eventId ->
            if (error != null) it.resumeWithException(error) else it.resume(eventId!!)
        }
    }

    /**
     * Send a vCard message event to a conversation.
     *
     * @param cid Unique Id of the conversation.
     * @param vCardUrl The URL of the vCard.
     */
    override suspend fun sendMessageVCardEvent(
        cid: String, vCardUrl: URL,
    ): String = suspendCoroutine {
        // As with files, the vCard sender calls core on this thread inside the suspendCoroutine
        // block, so resume may come before the block returns.
        sendMessageVCardEvent(cid, vCardUrl) { error, eventId ->
            if (error != null) it.resumeWithException(error) else it.resume(eventId!!)
        }
    }

    /**
     * Send a video message event to a conversation.
     *
     * @param cid Unique ID of the conversation.
     * @param videoUrl URL of the Video File to Share.
     */
    override suspend fun sendMessageVideoEvent(
        cid: String,
        videoUrl: URL,
    ): String = suspendCoroutine {
        // As with files, the video sender calls core on this thread inside the suspendCoroutine
        // block, so resume may come before the block returns.
        sendMessageVideoEvent(cid, videoUrl) { error, eventId ->
            if (error != null) it.resumeWithException(error) else it.resume(eventId!!)
        }
    }

    /**
     * Updates a conversation with the specified parameters.
     *
     * @param conversationId ID of the conversation to update.
     * @param parameters Parameters for updating the conversation.
     * @return The updated Conversation object.
     */
    override suspend fun updateConversation(
        conversationId: String,
        parameters: UpdateConversationParameters
    ): Conversation = suspendCoroutine {
        // The updated conversation must be non-null whenever error is null.
        updateConversation(conversationId, parameters) { error, conversation ->
            if (error != null) it.resumeWithException(error) else it.resume(conversation!!)
        }
    }

    /**
     * Creates a new conversation with the given name and display name.
     *
     * @param name Name of the conversation.
     * @param displayName Display name of the conversation.
     * @param callback Callback function with the conversation ID after creation.
     */
    override fun createConversation(
        name: String?,
        displayName: String?,
        callback: (Exception?, String?) -> Unit
    ) {
        // This overload only builds CreateConversationParameters and delegates. It therefore
        // shares the executor dispatch and callback contract of the parameter version, and null
        // name or displayName are passed on as they are.
        createConversation(CreateConversationParameters(name, displayName), callback)
    }

    /**
     * Retrieve conversation events.
     *
     * @param cid Unique Id of the conversation.
     * @param callback Callback function to return exceptions (if any) and conversation events.
     */
    override fun getConversationEvents(
        cid: String,
        order: PresentingOrder?,
        pageSize: Int?,
        cursor: String?,
        eventFilter: Array<String>?,
        includeDeletedEvents: Boolean,
        startId: Int?,
        callback: (Exception?, EventsPage?) -> Unit
    ) {
        // eventFilter?.map { it } copies the Array into a List for the parameters object. A null
        // filter stays null, and an empty array becomes an empty list. pageSize, cursor and
        // startId pass through unchanged, including null.
        getConversationEvents(
            cid,
            GetConversationEventsParameters(order, pageSize, cursor, eventFilter?.map { it }, includeDeletedEvents, startId),
            callback
        )
    }

    /**
     * Get Conversation Members - Retrieve a list of members in a conversation.
     *
     * @param cid Unique ID of the conversation.
     * @param callback Callback function to return exceptions (if any) and page of conversation members.
     */
    override fun getConversationMembers(
        cid: String,
        order: PresentingOrder?,
        pageSize: Int?,
        cursor: String?,
        callback: (Exception?, MembersPage?) -> Unit
    ) {
        // This convenience overload builds the parameters object and delegates, so it keeps the
        // same executor dispatch as the parameter version.
        getConversationMembers(cid, GetConversationMembersParameters(order, pageSize, cursor), callback)
    }

    /**
     * Get Conversations - Retrieve a list of conversations.
     *
     * @param callback Callback function to return exceptions (if any) and conversations.
     */
    override fun getConversations(
        order: PresentingOrder?,
        pageSize: Int?,
        cursor: String?,
        includeCustomData: Boolean,
        orderBy: OrderBy?,
        callback: (Exception?, ConversationsPage?) -> Unit
    ) {
        // includeCustomData and orderBy go into the parameters in this order, after order,
        // pageSize and cursor; the call then delegates to the parameter version.
        getConversations(GetConversationsParameters(order, pageSize, cursor, includeCustomData, orderBy), callback)
    }

    /**
     * Creates a new conversation with the given name and display name.
     *
     * @param name Name of the conversation.
     * @param displayName Display name of the conversation.
     * @return The conversation ID after creation.
     */
    override suspend fun createConversation(name: String?, displayName: String?): String =
        createConversation(CreateConversationParameters(name, displayName))

    /**
     * Get Conversation Members - Retrieve a list of members in a conversation.
     *
     * @param cid Unique ID of the conversation.
     */
    override suspend fun getConversationMembers(
        cid: String,
        order: PresentingOrder?,
        pageSize: Int?,
        cursor: String?
    ): MembersPage = getConversationMembers(cid, GetConversationMembersParameters(order, pageSize, cursor))

    /**
     * Get Conversations - Retrieve a list of conversations.
     */
    override suspend fun getConversations(
        order: PresentingOrder?,
        pageSize: Int?,
        cursor: String?,
        includeCustomData: Boolean,
        orderBy: OrderBy?
    ): ConversationsPage =
        getConversations(GetConversationsParameters(order, pageSize, cursor, includeCustomData, orderBy))

    /**
     * Retrieve conversation events.
     *
     * @param cid Unique Id of the conversation.
     */
    override suspend fun getConversationEvents(
        cid: String,
        order: PresentingOrder?,
        pageSize: Int?,
        cursor: String?,
        eventFilter: Array<String>?,
        includeDeletedEvents: Boolean,
        startId: Int?
    ): EventsPage = getConversationEvents(
        cid,
        GetConversationEventsParameters(order, pageSize, cursor, eventFilter?.map { it }, includeDeletedEvents, startId)
    )
}
