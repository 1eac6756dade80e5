package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.api.models.Conversation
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
import com.solvidor.clientcore.core.api.models.UpdateConversationParameters

/**
 * Every call reports through a callback whose first argument is the error and whose second, where
 * present, is the result; callers should read the result only when the error is null. The callback
 * is always the last parameter, so it can be passed as a trailing lambda while the optional
 * parameters before it keep their defaults. Argument order is not uniform: deleteEvent and
 * sendMessageSeenEvent take the event or message ID before the conversation ID, and those IDs are
 * Int, while the send calls report eventId as a String. getConversationEvents defaults name to
 * "ChatEvents" and limit to 3 when they are omitted. sendMessageEvent takes every content kind as
 * a separate optional argument; imageName and fileName sit beside the image and file values they
 * go with.
 */
interface ChatAPI {

    /**
     * Create a new conversation
     * @param parameters the parameters of the conversation (optional)
     */
    fun createConversation(
        parameters: CreateConversationParameters? = null,
        callback: (error: Exception?, conversationId: String?) -> Unit
    )

    /**
     * Get a list of existing conversations
     * @param parameters the paging parameters (optional)
     */
    fun getConversations(
        parameters: GetConversationsParameters? = null,
        callback: (error: Exception?, conversationsPage: ConversationsPage?) -> Unit
    )

    /**
     * Get a specific member of a conversation
     * @param conversationId the ID of the conversation
     * @param memberId the ID of the member to retrieve
     */
    fun getConversationMember(conversationId: String, memberId: String, callback: (error: Exception?, member: Member?) -> Unit)

    /**
     * Get the members of a specific conversation
     * @param conversationId the ID of the conversation to retrieve members for
     * @param parameters the paging parameters (optional)
     */
    fun getConversationMembers(
        conversationId: String,
        parameters: GetConversationMembersParameters? = null,
        callback: (error: Exception?, membersPage: MembersPage?) -> Unit
    )

    /**
     * Delete a specific conversation
     * @param convId the ID of the conversation to delete
     */
    fun deleteConversation(convId: String, callback: (error: Exception?) -> Unit)

    /**
     * Update the details of a specific conversation
     * @param conversationId the ID of the conversation to update
     * @param parameters the new details of the conversation
     */
    fun updateConversation(
        conversationId: String,
        parameters: UpdateConversationParameters,
        callback: (error: Exception?, conversation: Conversation?) -> Unit
    )

    /**
     * Invite a user to join a specific conversation
     * @param convId the ID of the conversation to invite the user to
     * @param user the user to invite
     */
    fun inviteToConversation(convId: String, user: String, callback: (error: Exception?, memberId: String?) -> Unit)

    /**
     * Join a specific conversation
     * @param convId the ID of the conversation to join
     */
    fun joinConversation(convId: String, callback: (error: Exception?, memberId: String?) -> Unit)

    /**
     * Leave a specific conversation
     * @param convId the ID of the conversation to leave
     */
    fun leaveConversation(convId: String, callback: (error: Exception?) -> Unit)

    /**
     * Get the events of a specific conversation
     * @param conversationId the ID of the conversation to retrieve events for
     * @param parameters the paging parameters (optional)
     * @param filterGroup the filter group the events are selected by
     * @param filterGroupVersion the version of that filter group
     */
    fun getConversationEvents(
        conversationId: String,
        parameters: GetConversationEventsParameters? = null,
        filterGroup: String = "ChatEvents",
        filterGroupVersion: Int = 3,
        callback: (error: Exception?, eventsPage: EventsPage?) -> Unit
    )

    /**
     * Delete an event from a specific conversation
     * @param convId the ID of the conversation to delete the event from
     * @param eventId the ID of the event to delete
     */
    fun deleteEvent(eventId: Int, convId: String, callback: (error: Exception?) -> Unit)

    /**
     * Send a message event to a specific conversation
     * @param cid the ID of the conversation to send the message event to
     * @param text the text of the message to send (optional)
     * @param imageUrl the image URL of the message to send (optional)
     * @param videoUrl the video URL of the message to send (optional)
     * @param audioUrl the audio URL of the message to send (optional)
     * @param fileUrl the file URL of the message to send (optional)
     * @param vCardUrl the vCard URL of the message to send (optional)
     * @param customBody the custom JSON of the message to send (optional)
     * @param location the location of the message to send (optional)
     * @param template the WhatsApp template of the message to send (optional)
     */
    fun sendMessageEvent(
        cid: String,
        text: String? = null,
        imageUrl: String? = null,
        videoUrl: String? = null,
        audioUrl: String? = null,
        fileUrl: String? = null,
        vCardUrl: String? = null,
        customBody: String? = null,
        location: MessageLocationEvent.Location? = null,
        template: Pair<MessageTemplateEvent.TemplateObject, MessageTemplateEvent.WhatsappObject>? = null,
        callback: (error: Exception?, eventId: String?) -> Unit
    )

    /**
     * Send a message seen event to a specific conversation
     * @param convId the ID of the conversation to send the event to
     * @param messageId the ID of the message to mark as seen
     */
    fun sendMessageSeenEvent(messageId: Int, convId: String, callback: (error: Exception?, eventId: String?) -> Unit)

    /**
     * Send a custom event to a specific conversation
     * @param convId the ID of the conversation to send the event to
     * @param eventBody the body of the event to send
     */
    fun sendCustomEvent(convId: String, eventName: String, eventBody: String, callback: (error: Exception?, eventId: String?) -> Unit)

    /**
     * Send an ephemeral event to a specific conversation
     * @param convId the ID of the conversation to send the event to
     * @param event the event to send
     */
    fun sendEphemeralEvent(convId: String, event: String, callback: (error: Exception?, eventId: String?) -> Unit)

    /**
     * The chat listener, which receives the conversation events
     */
    var chatListener: ChatClientListener?
}
