/*
 * Builds the stored subscription that runs CallReconnectionCheck for one call. The cancel and
 * cachedRetryCount references are passed through as they are, so every check built here shares one
 * cancel handle and one last-seen retry count.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.redux.Store
import com.solvidor.clientcore.redux.StoredSubscription
import kotlin.jvm.internal.Ref

internal class CallReconnectionSubscription(private val store: Store,
                                   private val callId: String,
                                   private val cancel: Ref.ObjectRef<(() -> Unit)?>,
                                   private val cachedRetryCount: Ref.IntRef,
                                   private val impl: VoiceAPIImpl) : () -> StoredSubscription {
    override fun invoke() = StoredSubscription(CallReconnectionCheck(
        store = store,
        callId = callId,
        cancel = cancel,
        cachedRetryCount = cachedRetryCount,
        impl = impl
    ))
}
