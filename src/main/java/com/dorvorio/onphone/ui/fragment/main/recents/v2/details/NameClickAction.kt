/*
 * A no-argument callable bound to a receiver; invoking it casts the receiver to
 * CallDetailsViewModel, calls onNameClick and returns Unit.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2.details

import com.dorvorio.onphone.viewmodel.CallDetailsViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class NameClickAction(arity: Int, flags: Int, owner: Class<*>, receiver: Any?, name: String, signature: String) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    override fun invoke(): Any? {
        (this.receiver as CallDetailsViewModel).onNameClick()
        return Unit
    }
}
