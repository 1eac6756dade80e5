/*
 * Produces a StoredSubscription that wraps a ServerCallMediaWatcher, passing the leg id, the
 * shared cancel reference and the completion callback through unchanged.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.redux.StoredSubscription
import kotlin.jvm.internal.Ref

internal class ServerCallMediaWatcherFactory(
    private val voiceAPI: VoiceAPIImpl,
    private val legId: String,
    private val cancel: Ref.ObjectRef<() -> Unit>,
    private val callback: (error: Exception?, callId: String?) -> Unit
) : () -> StoredSubscription {
    override fun invoke(): StoredSubscription {
        // Each invocation builds a new watcher instance.
        return StoredSubscription(ServerCallMediaWatcher(voiceAPI, legId, cancel, callback))
    }
}
