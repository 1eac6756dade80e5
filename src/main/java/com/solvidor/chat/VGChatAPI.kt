package com.solvidor.chat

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

/**
 * Solvidor Chat API
 */
interface VGChatAPI {
    /**
     * Create a conversation asynchronously
     *
     * @param name The name of the conversation
     * @param displayName A more user-friendly name of the conversation
     * @return A newly created conversation identifier
     */
    suspend fun createConversation(name: String? = null, displayName: String? = null): String

    /**
     * Create a conversation asynchronously with callback
     *
     * @param name The name of the conversation
     * @param displayName A more user-friendly name of the conversation
     *
     * @param callback Callback to receive notifications
     *
     * - onError(error: Exception): Called in case of problems
     * - onSuccess(cid: String): Successfully created a conversation.
     *                           cid: A newly created conversation identifier
     */
    fun createConversation(name: String? = null,
                    displayName: String? = null,
                    callback: (error: Exception?, cid: String?) -> Unit)

    /**
     * Create a conversation asynchronously with the parameters object
     *
     * @param parameters Parameters object can be empty or with a name and a display name
     * @return A newly created conversation identifier
     */
    suspend fun createConversation(parameters: CreateConversationParameters? = null): String

    /**
     * Create a conversation asynchronously with the parameters object with callback
     *
     * @param parameters Parameters object can be empty or with a name and a display name
     *
     * @param callback Callback to receive notifications
     *
     *  - onError(error: Exception): Called in case of problems
     *  - onSuccess(cid: String): Successfully created a conversation.
     *                            cid: A newly created conversation identifier
     */
    fun createConversation(parameters: CreateConversationParameters? = null,
                    callback: (error: Exception?, cid: String?) -> Unit)

    /**
     * Updates a conversation asynchronously
     *
     * @param conversationId The conversation id
     * @param parameters The parameters to update
     *
     * @return The updated conversation
     */
    suspend fun updateConversation(conversationId: String, parameters: UpdateConversationParameters): Conversation

    /**
     * Updates a conversation asynchronously with callback
     *
     * @param conversationId The conversation id
     * @param parameters The parameters to update
     *
     * @param callback Callback to receive notifications
     *
     * - onError(error: Exception): Called in case of problems
     * - onSuccess(conversation: Conversation): The updated conversation
     */
    fun updateConversation(
        conversationId: String,
        parameters: UpdateConversationParameters,
        callback: (error: Exception?, conversation: Conversation?) -> Unit
    )

    /**
     * Deletes a conversation asynchronously
     *
     * @param cid Conversation Id
     */
    suspend fun deleteConversation(cid: String)

    /**
     * Deletes a conversation asynchronously with callback
     *
     * @param cid Conversation Id
     *
     * @param callback Callback to receive notifications about the completed request
     *
     * - onError(error: Exception): Called in case of any errors
     * - onSuccess(): Called if conversation was deleted successfully
     */
    fun deleteConversation(cid: String,
                    callback: (error: Exception?) -> Unit)

    /**
     * Get a member from a conversation asynchronously
     *
     * @param cid Conversation Id
     * @param mid Member ID
     *
     * @return A [Member] object
     */
    suspend fun getConversationMember(cid: String, mid: String): Member

    /**
     * Get a member from a conversation asynchronously with the callback
     *
     * @param cid Conversation Id
     * @param mid Member ID
     *
     * @param callback Callback to receive notifications
     *
     *  - onError(error: Exception): Called in case of any errors
     *  - onSuccess(member: Member): Conversation member
     */
    fun getConversationMember(cid: String,
                       mid: String,
                       callback: (error: Exception?, member: Member?) -> Unit)

    /**
     * Get members of a conversation asynchronously with parameters
     *
     * @param cid Conversation Id
     * @param order Presenting order
     * @param pageSize Number of results to return
     * @param cursor Pointer to a specific page
     *
     * @return A [MembersPage] object
     */
    suspend fun getConversationMembers(
        cid: String,
        order: PresentingOrder? = null,
        pageSize: Int? = null,
        cursor: String? = null
    ): MembersPage

    /**
     * Get members of a conversation asynchronously with parameters
     *
     * @param cid Conversation Id
     * @param parameters A [GetConversationMembersParameters] object with:
     * - order - Presenting order
     * - pageSize - Number of results to return
     * - cursor - Pointer to a specific page
     *
     * @return A [MembersPage] object
     */
    suspend fun getConversationMembers(cid: String, parameters: GetConversationMembersParameters? = null): MembersPage

    /**
     * Get members of a conversation asynchronously with parameters and callback
     *
     * @param cid Conversation Id
     * @param order Presenting order
     * @param pageSize Number of results to return
     * @param cursor Pointer to a specific page
     * @param callback Callback to receive notifications
     *
     *  - onError(error: Exception): Called in case of any errors
     *  - onSuccess(membersPage: MembersPage?): Conversation members
     */
    fun getConversationMembers(cid: String,
                        order: PresentingOrder? = null,
                        pageSize: Int? = null,
                        cursor: String? = null,
                        callback: (error: Exception?, membersPage: MembersPage?) -> Unit)

    /**
     * Get members of a conversation asynchronously with parameters and callback
     *
     * @param cid Conversation Id
     * @param parameters A [GetConversationMembersParameters] object with:
     * - order: Presenting order
     * - pageSize: Number of results to return
     * - cursor: Pointer to a specific page
     * @param callback Callback to receive notifications
     *
     *  - onError(error: Exception): Called in case of any errors
     *  - onSuccess(membersPage: MembersPage?): Conversation members
     */
    fun getConversationMembers(cid: String,
                        parameters: GetConversationMembersParameters? = null,
                        callback: (error: Exception?, membersPage: MembersPage?) -> Unit)

    /**
     * Get conversations asynchronously
     *
     * @param order Presenting order
     * @param pageSize Number of results to return
     * @param cursor Pointer to a specific page
     * @param includeCustomData Include custom data in each conversation
     * @param orderBy Conversation order options
     *
     * @return A [ConversationsPage] object
     */
    suspend fun getConversations(
        order: PresentingOrder? = null,
        pageSize: Int? = null,
        cursor: String? = null,
        includeCustomData: Boolean = false,
        orderBy: OrderBy? = null): ConversationsPage

    /**
     * Get conversations asynchronously
     *
     * @param parameters A [GetConversationsParameters] object with:
     * - order: Presenting order
     * - pageSize: Number of results to return
     * - cursor: Pointer to a specific page
     * - includeCustomData: Include custom data in each conversation
     * - orderBy: Conversation order options
     *
     * @return A [ConversationsPage] object
     */
    suspend fun getConversations(parameters: GetConversationsParameters? = null): ConversationsPage

    /**
     * Get conversations asynchronously
     *
     * @param parameters A [GetConversationsParameters] object with:
     * - order: Presenting order
     * - pageSize: Number of results to return
     * - cursor: Pointer to a specific page
     * - includeCustomData: Include custom data in each conversation
     * - orderBy: Conversation order options
     * @param callback Callback to receive notifications
     *
     * - onError(error: Exception): Called in case of any errors
     * - onSuccess(conversationsPage: ConversationsPage?): Getting conversation was successful
     */
    fun getConversations(
        parameters: GetConversationsParameters? = null,
        callback: (error: Exception?, conversationsPage: ConversationsPage?) -> Unit)

    /**
     * Get conversations asynchronously
     *
     * @param order Presenting order
     * @param pageSize Number of results to return
     * @param cursor Pointer to a specific page
     * @param includeCustomData Include custom data in each conversation
     * @param orderBy Conversation order options
     * @param callback Callback to receive notifications
     *
     * - onError(error: Exception): Called in case of any errors
     * - onSuccess(conversationsPage: ConversationsPage?): Getting conversation was successful
     */
    fun getConversations(
        order: PresentingOrder? = null,
        pageSize: Int? = null,
        cursor: String? = null,
        includeCustomData: Boolean = false,
        orderBy: OrderBy? = null,
        callback: (error: Exception?, conversationsPage: ConversationsPage?) -> Unit)

    /**
     * Get events from a conversation asynchronously
     *
     * @param cid Conversation Id
     * @param order Presenting order
     * @param pageSize Number of results to return
     * @param cursor Pointer to a specific page (opaque)
     * @param eventFilter When returning events from a conversation, only return events of the given types
     * @param includeDeletedEvents Include deleted events in the response, defaults to false
     * @param startId When returning events, start at the given ID
     *
     * @return An [EventsPage] object
     */
    suspend fun getConversationEvents(
        cid: String,
        order: PresentingOrder? = null,
        pageSize: Int? = null,
        cursor: String? = null,
        eventFilter: Array<String>? = null,
        includeDeletedEvents: Boolean = false,
        startId: Int? = null
    ): EventsPage

    /**
     * Get events from a conversation asynchronously with parameters
     *
     * @param cid Conversation Id
     * @param parameters A [GetConversationEventsParameters] object with:
     * - order: Presenting order
     * - pageSize: Number of results to return
     * - cursor: Pointer to a specific page (opaque)
     * - eventFilter: When returning events from a conversation, only return events of the given types
     * - includeDeletedEvents: Include deleted events in the response
     * - startId: When returning events, start at the given ID
     *
     * @return An [EventsPage] object
     */
    suspend fun getConversationEvents(
        cid: String,
        parameters: GetConversationEventsParameters? = null
    ): EventsPage

    /**
     * Get events from a conversation asynchronously with callback
     *
     * @param cid Conversation Id
     * @param order Presenting order
     * @param pageSize Number of results to return
     * @param cursor Pointer to a specific page (opaque)
     * @param eventFilter When returning events from a conversation, only return events of the given types
     * @param includeDeletedEvents Include deleted events in the response, defaults to false
     * @param startId When returning events, start at the given ID
     * @param callback Callback to receive notifications
     *
     * - onError(error: Exception): Called in case of any errors
     * - onSuccess(eventsPage: EventsPage?): Getting events was successful
     */
    fun getConversationEvents(
        cid: String,
        order: PresentingOrder? = null,
        pageSize: Int? = null,
        cursor: String? = null,
        eventFilter: Array<String>? = null,
        includeDeletedEvents: Boolean = false,
        startId: Int? = null,
        callback: (error: Exception?, eventsPage: EventsPage?) -> Unit)

    /**
     * Get events from a conversation asynchronously with callback
     *
     * @param cid Conversation Id
     * @param parameters A [GetConversationEventsParameters] object with:
     * - order: Presenting order
     * - pageSize: Number of results to return
     * - cursor: Pointer to a specific page (opaque)
     * - eventFilter: When returning events from a conversation, only return events of the given types
     * - includeDeletedEvents: Include deleted events in the response
     * - startId: When returning events, start at the given ID
     * @param callback Callback to receive notifications
     *
     * - onError(error: Exception): Called in case of any errors
     * - onSuccess(eventsPage: EventsPage?): Getting events was successful
     */
    fun getConversationEvents(
        cid: String,
        parameters: GetConversationEventsParameters? = null,
        callback: (error: Exception?, eventsPage: EventsPage?) -> Unit)

    /**
     * Delete an event asynchronously
     *
     * @param id Event Id to be deleted
     * @param conversationId Conversation Id where the event is sent
     */
    suspend fun deleteEvent(id: Int, conversationId: String)

    /**
     * Delete an event asynchronously with the callback
     *
     * @param id Event Id to be deleted
     * @param conversationId Conversation Id where the event is sent
     *
     * @param callback Callback to receive notifications about the completed request
     *
     * - onError(error: Exception): Called in case of problems
     * - onSuccess(): If successful deleted the event
     */
    fun deleteEvent(id: Int, conversationId: String, callback: (error: Exception?) -> Unit)

    /**
     * Send a ‘seen’ to a conversation asynchronously
     *
     * @param id Event Id
     * @param conversationId Conversation Id
     *
     * @return A newly created event identifier
     */
    suspend fun sendMessageSeenEvent(id: Int, conversationId: String): String

    /**
     * Send a ‘seen’ to a conversation asynchronously with the callback
     *
     * @param id Event Id
     * @param conversationId Conversation Id
     *
     * @param callback Callback to receive notifications
     *
     * - onError(error: Exception): Called in case of problems
     * - onSuccess(eventId: String): Successfully send a message.
     *                               eventId: A newly created event identifier
     */
    fun sendMessageSeenEvent(
        id: Int,
        conversationId: String,
        callback: (error: Exception?, eventId: String?) -> Unit
    )

    /**
     * Send a text message to a conversation asynchronously
     *
     * @param cid Conversation Id
     * @param text The text to send
     *
     * @return A newly created event identifier
     */
    suspend fun sendMessageTextEvent(cid: String, text: String): String

    /**
     * Send a text message to a conversation asynchronously with callback
     *
     * @param cid Conversation Id
     * @param text The text to send
     *
     * @param callback Callback to receive notifications about the completed request
     *
     * - onError(error: Exception): Called in case of any errors
     * - onSuccess(eventId: String?): Sending message was successful. eventId: Sent event Id
     */
    fun sendMessageTextEvent(cid: String,
                      text: String,
                      callback: (error: Exception?, eventId: String?) -> Unit)

    /**
     * Send an image message to a conversation asynchronously
     *
     * @param cid Conversation Id
     * @param imageUrl The image URL to send
     *
     * @return A newly created event identifier
     */
    suspend fun sendMessageImageEvent(cid: String, imageUrl: URL): String

    /**
     * Send an image message to a conversation asynchronously with callback
     *
     * @param cid Conversation Id
     * @param imageUrl The image URL to send
     *
     * @param callback Callback to receive notifications about the completed request
     *
     * - onError(error: Exception): Called in case of any errors
     * - onSuccess(eventId: String?): Sending message was successful. eventId: Sent event Id
     */
    fun sendMessageImageEvent(cid: String,
                       imageUrl: URL,
                       callback: (error: Exception?, eventId: String?) -> Unit)

    /**
     * Send an audio message to a conversation asynchronously
     *
     * @param cid Conversation Id
     * @param audioUrl The audio URL to send
     *
     * @return A newly created event identifier
     */
    suspend fun sendMessageAudioEvent(cid: String, audioUrl: URL): String

    /**
     * Send an audio message to a conversation asynchronously with callback
     *
     * @param cid Conversation Id
     * @param audioUrl The audio URL to send
     *
     * @param callback Callback to receive notifications about the completed request
     *
     * - onError(error: Exception): Called in case of any errors
     * - onSuccess(eventId: String?): Sending message was successful. eventId: Sent event Id
     */
    fun sendMessageAudioEvent(cid: String,
                       audioUrl: URL,
                       callback: (error: Exception?, eventId: String?) -> Unit)

    /**
     * Send a video message to a conversation asynchronously
     *
     * @param cid Conversation Id
     * @param videoUrl The video URL to send
     *
     * @return A newly created event identifier
     */
    suspend fun sendMessageVideoEvent(cid: String, videoUrl: URL): String

    /**
     * Send a video message to a conversation asynchronously with callback
     *
     * @param cid Conversation Id
     * @param videoUrl The video URL to send
     *
     * @param callback Callback to receive notifications about the completed request
     *
     * - onError(error: Exception): Called in case of any errors
     * - onSuccess(eventId: String?): Sending message was successful. eventId: Sent event Id
     */
    fun sendMessageVideoEvent(cid: String,
                       videoUrl: URL,
                       callback: (error: Exception?, eventId: String?) -> Unit)

    /**
     * Send a file message to a conversation asynchronously
     *
     * @param cid Conversation Id
     * @param fileUrl The file URL to send
     *
     * @return A newly created event identifier
     */
    suspend fun sendMessageFileEvent(cid: String, fileUrl: URL): String

    /**
     * Send a file message to a conversation asynchronously with callback
     *
     * @param cid Conversation Id
     * @param fileUrl The file URL to send
     *
     * @param callback Callback to receive notifications about the completed request
     *
     * - onError(error: Exception): Called in case of any errors
     * - onSuccess(eventId: String?): Sending message was successful. eventId: Sent event Id
     */
    fun sendMessageFileEvent(cid: String,
                      fileUrl: URL,
                      callback: (error: Exception?, eventId: String?) -> Unit)

    /**
     * Send a VCard message to a conversation asynchronously
     *
     * @param cid Conversation Id
     * @param vCardUrl VCard URL to send
     *
     * @return A newly created event identifier
     */
    suspend fun sendMessageVCardEvent(cid: String, vCardUrl: URL): String

    /**
     * Send a VCard message to a conversation asynchronously with callback
     *
     * @param cid Conversation Id
     * @param vCardUrl VCard URL to send
     *
     * @param callback Callback to receive notifications about the completed request
     *
     * - onError(error: Exception): Called in case of any errors
     * - onSuccess(eventId: String?): Sending message was successful. eventId: Sent event Id
     */
    fun sendMessageVCardEvent(cid: String,
                       vCardUrl: URL,
                       callback: (error: Exception?, eventId: String?) -> Unit)

    /**
     * Send a location message to a conversation asynchronously
     *
     * @param cid Conversation Id
     * @param location Location to send
     *
     * @return A newly created event identifier
     */
    suspend fun sendMessageLocationEvent(cid: String, location: MessageLocationEvent.Location): String

    /**
     * Send a location message to a conversation asynchronously with callback
     *
     * @param cid Conversation Id
     * @param location Location to send
     *
     * @param callback Callback to receive notifications about the completed request
     *
     * - onError(error: Exception): Called in case of any errors
     * - onSuccess(eventId: String?): Sending message was successful. eventId: Sent event Id
     */
    fun sendMessageLocationEvent(cid: String,
                          location: MessageLocationEvent.Location,
                          callback: (error: Exception?, eventId: String?) -> Unit)

    /**
     * Send a template message to a conversation asynchronously
     *
     * @param cid Conversation Id
     * @param template Template object
     * @param whatsapp Whatsapp template
     *
     * @return A newly created event identifier
     */
    suspend fun sendMessageTemplateEvent(
        cid: String,
        template: MessageTemplateEvent.TemplateObject,
        whatsapp: MessageTemplateEvent.WhatsappObject
    ): String

    /**
     * Send a template message to a conversation asynchronously with callback
     *
     * @param cid Conversation Id
     * @param template Template object
     * @param whatsapp Whatsapp template
     *
     * @param callback Callback to receive notifications about the completed request
     *
     * - onError(error: Exception): Called in case of any errors
     * - onSuccess(eventId: String?): Sending message was successful. eventId: Sent event Id
     */
    fun sendMessageTemplateEvent(cid: String,
                          template: MessageTemplateEvent.TemplateObject,
                          whatsapp: MessageTemplateEvent.WhatsappObject,
                          callback: (error: Exception?, eventId: String?) -> Unit)

    /**
     * Send an ephemeral custom event asynchronously
     *
     * @param cid Conversation Id
     * @param customData The JSON data to send in the message
     *
     * @return A newly created event identifier
     */
    suspend fun sendEphemeralEvent(cid: String, customData: String): String


    /**
     * Send an ephemeral custom event asynchronously with callback
     *
     * @param cid Conversation Id
     * @param customData The JSON data to send in the message
     *
     * @param callback Callback to receive notifications about the completed request
     *
     * - onError(error: Exception): Called in case of any errors
     * - onSuccess(eventId: String?): Sending event was successful. eventId: Sent event Id
     */
    fun sendEphemeralEvent(cid: String,
                    customData: String,
                    callback: (error: Exception?, eventId: String?) -> Unit)

    /**
     * Send a message custom event asynchronously
     *
     * @param cid Conversation Id
     * @param customData The JSON data to send in the message
     *
     * @return A newly created event identifier
     */
    suspend fun sendMessageCustomEvent(cid: String, customData: String): String


    /**
     * Send a message custom event asynchronously with callback
     *
     * @param cid Conversation Id
     * @param customData The JSON data to send in the message
     *
     * @param callback Callback to receive notifications about the completed request
     *
     * - onError(error: Exception): Called in case of any errors
     * - onSuccess(eventId: String?): Sending event was successful. eventId: Sent event Id
     */
    fun sendMessageCustomEvent(cid: String,
                    customData: String,
                    callback: (error: Exception?, eventId: String?) -> Unit)

    /**
     * Send a custom event asynchronously
     *
     * @param cid Conversation Id
     * @param eventType Event type
     * @param customData The JSON data to send in the message
     *
     * @return A newly created event identifier
     */
    suspend fun sendCustomEvent(cid: String, eventType: String, customData: String): String

    /**
     * Send a custom event asynchronously with callback
     *
     * @param cid Conversation Id
     * @param eventType Event type
     * @param customData The JSON data to send in the message
     *
     * @param callback Callback to receive notifications about the completed request
     *
     * - onError(error: Exception): Called in case of any errors
     * - onSuccess(eventId: String?): Sending event was successful. eventId: Sent event Id
     */
    fun sendCustomEvent(cid: String,
                 eventType: String,
                 customData: String,
                 callback: (error: Exception?, eventId: String?) -> Unit)

    /**
     * Invite a member to a conversation
     *
     * @param cid ID of the conversation you wish to create an invitation to
     * @param username Username of the member you wish to invite to the conversation
     *
     * @return A newly created event identifier
     */
    suspend fun inviteToConversation(cid: String, username: String): String

    /**
     * Invite a new member to a conversation asynchronously with the callback
     *
     * @param cid ID of the conversation you wish to create an invitation to
     * @param username Username of the member you wish to invite to the conversation
     *
     * @param callback Callback to receive notifications about the completed request
     *
     *  - onError(error: Exception): Called in case of any errors
     *  - onSuccess(eventId: String): Successfully created an invitation
     */
    fun inviteToConversation(cid: String,
                      username: String,
                      callback: (error: Exception?, eventId: String?) -> Unit)

    /**
     * Join a conversation asynchronously
     *
     * @param cid ID of the conversation you wish to join
     *
     * @return A id of a newly created event
     */
    suspend fun joinConversation(cid: String): String

    /**
     * Join a conversation asynchronously with the callback
     *
     * @param cid Conversation ID  you wish to join
     *
     * @param callback Callback to receive notifications about the completed request
     *
     *  - onError(error: Exception): Called in case of any errors
     *  - onSuccess(eventId: String): Successfully joined a conversation
     */
    fun joinConversation(cid: String,
                  callback: (error: Exception?, eventId: String?) -> Unit)

    /**
     * Leave an active membership from a conversation asynchronously
     *
     * @param cid Conversation ID
     */
    suspend fun leaveConversation(cid: String)

    /**
     * Leave an active membership from a conversation asynchronously with callback
     *
     * @param cid Conversation ID
     *
     * @param callback Callback to receive notifications about the completed request
     *
     * - onError(error: Exception): Called in case of any errors
     * - onSuccess(): Leaving conversation was successful
     */
    fun leaveConversation(cid: String,
                   callback: (error: Exception?) -> Unit)

    /**
     * Parse a conversation push notification
     *
     * @param data Push notification
     *
     * @return ConversationEvent Parsed conversation event, or null when the data holds none
     */
    fun parsePushConversationEvent(data: String): ConversationEvent?
}
