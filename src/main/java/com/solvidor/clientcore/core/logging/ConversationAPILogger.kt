/*
 * Decorates a ConversationAPI so that each call is first logged at info level under the
 * conversation API topic, with its single argument. It is then forwarded to the wrapped api, whose
 * callback is the caller's callback passed through callbackLogger2 together with the topic logger
 * and the method name.
 */
package com.solvidor.clientcore.core.logging

import com.solvidor.clientcore.core.api.ConversationAPI
import com.solvidor.clientcore.core.api.models.Conversation
import com.solvidor.clientcore.core.api.models.User

internal class ConversationAPILogger(private val api: ConversationAPI, logger: LoggerAdapter) : ConversationAPI {
    private val logger = logger.withTopic(Topic.Api.Conversation)

    override fun getConversation(conversationIdOrName: String, callback: (Exception?, Conversation?) -> Unit) {
        logger.i { "getConversation() params: $conversationIdOrName" }
        api.getConversation(conversationIdOrName, callbackLogger2(callback, logger, "getConversation"))
    }

    override fun getUser(userIdOrName: String, callback: (Exception?, User?) -> Unit) {
        logger.i { "getUser() params: $userIdOrName" }
        api.getUser(userIdOrName, callbackLogger2(callback, logger, "getUser"))
    }
}
