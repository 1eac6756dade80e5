/*
 * Handles the store's reply to SetupInboundCall. A String is taken as the new leg id and starts a
 * call-state subscription that reports the result later. Anything else reports InboundCallFailed,
 * carrying the reply when it is an exception.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.core.api.errors.InboundCallFailed
import com.solvidor.clientcore.core.api.errors.invokeCallbackWithError
import com.solvidor.clientcore.core.reducers.call.CallReducer
import kotlin.jvm.internal.Ref

internal class SetupInboundCallCallback(private val impl: VoiceAPIImpl,
                                        private val callback: (Exception?) -> Unit) : (Any?) -> Unit {
    override fun invoke(legIdOrErr: Any?) {
        if (legIdOrErr is String) {
            // The subscription cancels itself once the call's media state is settled
            val cancel = Ref.ObjectRef<(() -> Unit)?>()
            cancel.element = impl.store.subscribe(
                CallReducer::class,
                CallStateSubscription(impl, legIdOrErr, callback, cancel)
            )

        } else {
            invokeCallbackWithError(
                InboundCallFailed(if (legIdOrErr is java.lang.Exception) legIdOrErr else null),
                callback
            )
        }
    }
}
