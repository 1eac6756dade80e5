package com.solvidor.android_core

import com.solvidor.clientcore.core.api.models.Conversation
import com.solvidor.clientcore.core.api.models.User
import kotlin.coroutines.cancellation.CancellationException

/**
 * Each lookup comes in two forms. The suspending form returns the result or throws. The callback
 * form reports failure through its first argument instead of throwing, and gets the result through
 * its second.
 */
interface VGConversationAPI {

    /**
     * Retrieves information about a conversation
     *
     * @param conversationIdOrName The ID or name of a conversation
     * @return The conversation details if available
     */
    @Throws(VGError::class, CancellationException::class)
    suspend fun getConversation(conversationIdOrName: String): Conversation

    /**
     * Retrieves information about a conversation
     *
     * @param conversationIdOrName The ID or name of a conversation
     * @param callback The [callback] will be invoked upon completing the operation
     */
    fun getConversation(conversationIdOrName: String, callback: (Exception?, Conversation?) -> Unit)

    /**
     * Retrieves information about a user
     *
     * @param userIdOrName The ID or name of a user
     * @return The user details if available
     */
    @Throws(VGError::class, CancellationException::class)
    suspend fun getUser(userIdOrName: String): User

    /**
     * Retrieves information about a user
     *
     * @param userIdOrName The ID or name of a user
     * @param callback The [callback] will be invoked upon completing the operation
     */
    fun getUser(userIdOrName: String, callback: (Exception?, User?) -> Unit)
}
