/*
 * Wraps a new ServerCallMemberWatcher in a StoredSubscription for the call captured when the
 * knocking request succeeded; ServerCallKnockingRequestCallback passes this factory to the store
 * subscription.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.reducers.call.Call
import com.solvidor.clientcore.redux.StoredSubscription
import kotlin.jvm.internal.Ref

internal class ServerCallMemberWatcherFactory(
    private val call: Call,
    private val cancel: Ref.ObjectRef<() -> Unit>,
    private val callback: (error: Exception?, callId: String?) -> Unit,
    private val voiceAPI: VoiceAPIImpl,
    private val legId: String
) : () -> StoredSubscription {
    override fun invoke(): StoredSubscription {
       return StoredSubscription(ServerCallMemberWatcher(call, cancel, callback, voiceAPI, legId))
    }
}
