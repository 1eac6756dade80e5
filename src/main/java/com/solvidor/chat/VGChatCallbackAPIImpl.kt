/*
 * Forwards each conversation event that arrives through the chat client listener to the lambdas
 * registered with setOnConversationEventListener, passing the listener list and a per-listener
 * invocation to the user callback handler.
 */
package com.solvidor.chat

import com.solvidor.android_core.CallbackHandler
import com.solvidor.android_core.addListener
import com.solvidor.clientcore.core.api.ChatClientListener
import com.solvidor.clientcore.core.api.models.ConversationEvent
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService

internal class VGChatCallbackAPIImpl (
    private val userCallbackHandler: CallbackHandler,
    private val executor: ExecutorService
) : ChatClientListener, VGChatCallbackAPI {

    /**
     * A copy-on-write list lets listeners be added while an event is being delivered, because
     * iteration reads a snapshot.
     */
    private var onConversationEventListeners = CopyOnWriteArrayList<(ConversationEvent) -> Unit>()

    override fun onConversationEvent(event: ConversationEvent) {
        userCallbackHandler.execute(onConversationEventListeners) {
            it.invoke(event)
        }
    }

    override fun setOnConversationEventListener(listener: (ConversationEvent) -> Unit): () -> Unit {
        return onConversationEventListeners.addListener(listener)
    }
}
