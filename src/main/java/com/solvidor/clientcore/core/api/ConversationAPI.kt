/*
 * Declares asynchronous lookups of a conversation or a user by ID or name, each answering through
 * an error-or-result callback.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.api.models.Conversation
import com.solvidor.clientcore.core.api.models.User

interface ConversationAPI {
    fun getConversation(conversationIdOrName: String, callback: (error: Exception?, conversation: Conversation?) -> Unit)
    fun getUser(userIdOrName: String, callback: (error: Exception?, user: User?) -> Unit)
}
