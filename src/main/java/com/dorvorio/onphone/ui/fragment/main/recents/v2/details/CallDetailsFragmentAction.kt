package com.dorvorio.onphone.ui.fragment.main.recents.v2.details

import unnamed.ah5

/**
 * Invoking calls navigateBack on the receiver, which must be a CallDetailsFragment.
 */
internal class CallDetailsFragmentAction(arity: Int, flags: Int, owner: Class<*>, receiver: Any?, name: String, signature: String) : ah5(arity, flags, owner, receiver, name, signature), () -> Any {
    override fun invoke(): Any {
        (this.receiver as CallDetailsFragment).navigateBack()
        return Unit
    }
}
