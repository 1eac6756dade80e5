/*
 * A no-argument callable bound to a receiver; invoking it casts the receiver to
 * CallDetailsFragment, calls navigateBack and returns Unit.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2.details

import kotlin.jvm.internal.FunctionReferenceImpl

internal class CallDetailsFragmentAction(arity: Int, flags: Int, owner: Class<*>, receiver: Any?, name: String, signature: String) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    override fun invoke(): Any? {
        (this.receiver as CallDetailsFragment).navigateBack()
        return Unit
    }
}
