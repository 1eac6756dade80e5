/*
 * Decorates a ChatAPI so that each method is logged before being forwarded unchanged to the
 * wrapped api. Each method first writes an info entry with its name and arguments on the
 * Topic.Api.Chat logger. It then calls the same method on api, handing over its callback through
 * callbackLogger1 when the callback receives only an Exception?, and through callbackLogger2 when
 * it also receives a result. The chatListener property wraps listeners in ChatAPIListenerLogger
 * instead. No other state is kept.
 */
package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.api.ChatAPI
import com.solvidor.clientcore.core.api.ChatClientListener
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
 * Construction is limited to this module; the instance keeps only the wrapped api and a
 * topic-scoped logger, and adds nothing beyond logging and callback or listener wrapping.
 */
class ChatAPILogger internal constructor(
    private val api: ChatAPI,
    logger: LoggerAdapter
) : ChatAPI {

    /**
     * The constructor parameter of the same name is used only here; every method below refers to
     * this topic-scoped property, so all entries carry Topic.Api.Chat.
     */
    private val logger: TopicLoggerAdapter = logger.withTopic(Topic.Api.Chat)

    override fun createConversation(
        parameters: CreateConversationParameters?,
        callback: (Exception?, String?) -> Unit
    ) {
        // The entry is written before the request is forwarded, so it appears even when the
        // wrapped call fails or never invokes the callback.
        logger.i { "createConversation() params: $parameters" }
        api.createConversation(parameters, callbackLogger2(callback, logger, "createConversation"))
    }

    override fun deleteConversation(
        cid: String,
        callback: (Exception?) -> Unit
    ) {
        logger.i { "deleteConversation() params: $cid" }
        // callbackLogger1 is the variant for callbacks that take only an Exception?, as here and
        // in deleteEvent and leaveConversation.
        api.deleteConversation(cid, callbackLogger1(callback, logger, "deleteConversation"))
    }

    override fun deleteEvent(
        id: Int,
        cid: String,
        callback: (Exception?) -> Unit
    ) {
        // The entry lists id before cid, matching the parameter order.
        logger.i { "deleteEvent() params: $id, $cid" }
        api.deleteEvent(id, cid, callbackLogger1(callback, logger, "deleteEvent"))
    }

    // Wraps a non-null listener so that its callbacks are logged as well
    override var chatListener: ChatClientListener?
        get() = api.chatListener
        set(value) {
            // The unwrapped listener is what gets logged, through its toString.
            logger.i { "setChatListener() params: $value" }
            // A null value is passed through as null. Because the getter reads api.chatListener,
            // after a listener is set the property returns the ChatAPIListenerLogger wrapper, not
            // the object that was assigned, so identity checks against the original do not match.
            api.chatListener = value?.let { ChatAPIListenerLogger(it, logger) }
        }

    override fun getConversationEvents(
        cid: String,
        parameters: GetConversationEventsParameters?,
        filterGroup: String,
        filterGroupVersion: Int,
        callback: (Exception?, EventsPage?) -> Unit
    ) {
        logger.i {
            "getConversationEvents() params: $cid, $parameters, $filterGroup, $filterGroupVersion"
        }
        // Arguments are forwarded in the same order and unchanged; only the callback is replaced.
        api.getConversationEvents(
            cid,
            parameters,
            filterGroup,
            filterGroupVersion,
            callbackLogger2(callback, logger, "getConversationEvents")
        )
    }

    override fun getConversationMember(
        cid: String,
        mid: String,
        callback: (Exception?, Member?) -> Unit
    ) {
        logger.i { "getConversationMember() params: $cid, $mid" }
        // Both identifiers are logged as given, and no check is made on them before forwarding.
        api.getConversationMember(
            cid, mid, callbackLogger2(callback, logger, "getConversationMember")
        )
    }

    override fun getConversationMembers(
        cid: String,
        parameters: GetConversationMembersParameters?,
        callback: (Exception?, MembersPage?) -> Unit
    ) {
        logger.i { "getConversationMembers() params: $cid, $parameters" }
        api.getConversationMembers(
            cid, parameters, callbackLogger2(callback, logger, "getConversationMembers")
        )
    }

    override fun getConversations(
        parameters: GetConversationsParameters?,
        callback: (Exception?, ConversationsPage?) -> Unit
    ) {
        // A null parameters value is rendered as the text null by the string template.
        logger.i { "getConversations() params: $parameters" }
        api.getConversations(parameters, callbackLogger2(callback, logger, "getConversations"))
    }

    override fun inviteToConversation(
        cid: String,
        username: String,
        callback: (Exception?, String?) -> Unit
    ) {
        logger.i { "inviteToConversation() params: $cid, $username" }
        api.inviteToConversation(
            cid,
            username,
            callbackLogger2(callback, logger, "inviteToConversation")
        )
    }

    override fun joinConversation(
        cid: String,
        callback: (Exception?, String?) -> Unit
    ) {
        logger.i { "joinConversation() params: $cid" }
        api.joinConversation(cid, callbackLogger2(callback, logger, "joinConversation"))
    }

    override fun leaveConversation(
        cid: String,
        callback: (Exception?) -> Unit
    ) {
        logger.i { "leaveConversation() params: $cid" }
        api.leaveConversation(cid, callbackLogger1(callback, logger, "leaveConversation"))
    }

    override fun sendCustomEvent(
        cid: String,
        eventType: String,
        customData: String,
        callback: (Exception?, String?) -> Unit
    ) {
        logger.i { "sendCustomEvent() params: $cid, $customData $eventType" }
        api.sendCustomEvent(
            cid, eventType, customData,
            callbackLogger2(callback, logger, "sendCustomEvent")
        )
    }

    override fun sendEphemeralEvent(
        cid: String,
        customData: String,
        callback: (Exception?, String?) -> Unit
    ) {
        logger.i { "sendEphemeralEvent() params: $cid, $customData" }
        api.sendEphemeralEvent(
            cid, customData, callbackLogger2(callback, logger, "sendEphemeralEvent")
        )
    }

    override fun sendMessageEvent(
        cid: String,
        text: String?,
        imageUrl: String?,
        videoUrl: String?,
        audioUrl: String?,
        fileUrl: String?,
        vCardUrl: String?,
        customBody: String?,
        location: MessageLocationEvent.Location?,
        template: Pair<MessageTemplateEvent.TemplateObject, MessageTemplateEvent.WhatsappObject>?,
        callback: (Exception?, String?) -> Unit
    ) {
        // Every nullable argument appears in the entry, null ones as null; the template pair uses
        // Pair's toString, so it is printed as (first, second).
        logger.i {
            "sendMessageEvent() params: $cid, $text, $imageUrl, $videoUrl, $audioUrl, $fileUrl, " +
                "$vCardUrl, $customBody, $location, $template"
        }
        api.sendMessageEvent(
            cid,
            text,
            imageUrl,
            videoUrl,
            audioUrl,
            fileUrl,
            vCardUrl,
            customBody,
            location,
            template,
            callbackLogger2(callback, logger, "sendMessageEvent")
        )
    }

    override fun sendMessageSeenEvent(
        id: Int,
        cid: String,
        callback: (Exception?, String?) -> Unit
    ) {
        logger.i { "sendMessageSeenEvent() params: $id, $cid" }
        api.sendMessageSeenEvent(
            id, cid, callbackLogger2(callback, logger, "sendMessageSeenEvent")
        )
    }

    /**
     * Unlike the other parameter objects, parameters is non-null here, so the entry shows an
     * actual UpdateConversationParameters value.
     */
    override fun updateConversation(
        conversationId: String,
        parameters: UpdateConversationParameters,
        callback: (Exception?, Conversation?) -> Unit
    ) {
        logger.i { "updateConversation() params: $conversationId, $parameters" }
        api.updateConversation(
            conversationId, parameters, callbackLogger2(callback, logger, "updateConversation")
        )
    }
}
