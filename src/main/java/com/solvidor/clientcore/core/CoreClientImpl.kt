package com.solvidor.clientcore.core

import com.solvidor.clientcore.core.api.ChatAPI
import com.solvidor.clientcore.core.api.ConversationAPI
import com.solvidor.clientcore.core.api.EventAPI
import com.solvidor.clientcore.core.api.PushAPI
import com.solvidor.clientcore.core.api.SessionAPI
import com.solvidor.clientcore.core.api.VoiceAPI
import com.solvidor.clientcore.redux.Action
import com.solvidor.clientcore.redux.Actionable
import com.solvidor.clientcore.redux.Store

/**
 * Implementation of the [CoreClient] interface that provides various APIs for interacting with the core functionalities.
 *
 * @param store The data store.
 * @param eventAPI The API for handling events.
 * @param sessionAPI The API for managing sessions.
 * @param voiceAPI The API for voice operations.
 * @param pushAPI The API for handling push notifications.
 * @param conversationAPI The API for managing conversations.
 * @param chatAPI The API for chat operations.
 */
internal class CoreClientImpl(

    /** The data store. */
    private val store: Store,

    /** The API for handling events. */
    private val eventAPI: EventAPI,

    /** The API for managing sessions. */
    private val sessionAPI: SessionAPI,

    /** The API for voice operations. */
    private val voiceAPI: VoiceAPI,

    /** The API for handling push notifications. */
    private val pushAPI: PushAPI,

    /** The API for managing conversations. */
    private val conversationAPI: ConversationAPI,

    /** The API for chat operations. */
    private val chatAPI: ChatAPI
) : CoreClient, VoiceAPI by voiceAPI, ChatAPI by chatAPI, SessionAPI by sessionAPI, EventAPI by eventAPI,
    PushAPI by pushAPI, ConversationAPI by conversationAPI, CoreClientWithMedia {

    /**
     * Actions go directly to the store, bypassing the logging wrappers that the delegated API
     * calls pass through.
     */
    override fun dispatch(action: Action<*>) {
        store.dispatch(action)
    }

    /**
     * Wrapping the actionable in an Action lets both overloads reach the store through the same
     * store.dispatch path.
     */
    override fun dispatch(actionable: Actionable) {
        store.dispatch(Action(actionable))
    }
}
