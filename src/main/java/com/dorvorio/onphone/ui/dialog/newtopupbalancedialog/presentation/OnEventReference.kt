/*
 * Presents a bound function reference as a plain (TopUpBalanceViewModel.Event) -> Unit, so every
 * event passed to invoke is forwarded to the receiver's onEvent.
 */
package com.dorvorio.onphone.ui.dialog.newtopupbalancedialog.presentation

import com.dorvorio.onphone.viewmodel.newtopupbalance.TopUpBalanceViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference for Event dispatcher
 */
private class OnEventReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    (TopUpBalanceViewModel.Event) -> Unit {
    /**
     * The receiver must be a TopUpBalanceViewModel instance; any other object, or null, makes this
     * cast throw.
     */
    override fun invoke(event: TopUpBalanceViewModel.Event) {
        (receiver as TopUpBalanceViewModel).onEvent(event)
    }
}
