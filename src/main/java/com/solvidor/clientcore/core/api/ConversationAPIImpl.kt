/*
 * Turns each lookup into a store action whose body is the request and whose meta holds a result
 * callback, then dispatches it. When the store answers, that callback passes an Exception on
 * through invokeCallbackWithError, or maps the response model onto the public Conversation or
 * User.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.actions.GetConversation
import com.solvidor.clientcore.core.actions.GetConversationRequest
import com.solvidor.clientcore.core.actions.GetUser
import com.solvidor.clientcore.core.actions.GetUserRequest
import com.solvidor.clientcore.core.api.errors.invokeCallbackWithError
import com.solvidor.clientcore.core.api.models.Conversation
import com.solvidor.clientcore.core.api.models.User
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.ActionMeta
import com.solvidor.clientcore.redux.Store

internal class ConversationAPIImpl(val store: Store): ConversationAPI {
    override fun getConversation(
        conversationIdOrName: String,
        callback: (error: Exception?, conversation: Conversation?) -> Unit
    ) {
        val request = GetConversationRequest(cid = conversationIdOrName)
        val action = Action(
            body = request,
            meta = ActionMeta(
                callback = callback@ { response ->
                    if (response is Exception) {
                        invokeCallbackWithError(response, callback)
                        return@callback
                    }
                    // Any other non-Exception result stops here silently, so the caller's callback
                    // is not invoked at all.
                    if (response !is GetConversation) return@callback
                    // me and myState both come from the embedded member, so each is null when the
                    // response carries no embedded member.
                    callback(null, Conversation(
                        id = response.id,
                        name = response.name,
                        createdAt = response.timestamp,
                        me = response._embedded?.member?.id,
                        myState = response._embedded?.member?.state,
                        displayName = response.display_name,
                        imageUrl = response.image_url,
                        state = response.state,
                        properties = response.properties?.toConversationProperties()
                    ))
                },
            )
        )
        // The result comes back only through the callback held in the action's meta, not as a
        // return value.
        store.dispatch(action)
    }

    override fun getUser(
        userIdOrName: String,
        callback: (error: Exception?, user: User?) -> Unit
    ) {
        val action = Action(
            body = GetUserRequest(userIdOrName = userIdOrName),
            meta = ActionMeta(
                callback = callback@ { result ->
                    if (result is Exception) {
                        invokeCallbackWithError(result, callback)
                        return@callback
                    }
                    if (result !is GetUser) return@callback
                    // Empty channels and empty custom_data are turned into null rather than passed
                    // on empty; non-empty custom_data reaches the caller as its string form.
                    callback(null, User(
                        id = result.id,
                        name = result.name,
                        displayName = result.display_name,
                        channels = result.channels?.takeIf { !it.isEmpty },
                        timestamp = result.timestamp,
                        imageUrl = result.image_url,
                        customData = result.properties?.custom_data?.ifEmpty { null }?.toString()
                    ))
                }
            )
        )
        store.dispatch(action)
    }
}
