/*
 * Builds the stored subscription that runs AnswerCallLegCheck for one answered leg. It passes
 * through the shared cancel reference, which lets the check end its own subscription.
 */
package com.solvidor.clientcore.core.api

import com.solvidor.clientcore.redux.StoredSubscription
import kotlin.jvm.internal.Ref

internal class CallStateSubscription(private val impl: VoiceAPIImpl,
                                     private val legIdOrErr: String,
                                     private val callback: (Exception?) -> Unit,
                                     private val cancel: Ref.ObjectRef<(() -> Unit)?>) : () -> StoredSubscription {
    override fun invoke() = StoredSubscription(AnswerCallLegCheck(impl, legIdOrErr, callback, cancel))
}
