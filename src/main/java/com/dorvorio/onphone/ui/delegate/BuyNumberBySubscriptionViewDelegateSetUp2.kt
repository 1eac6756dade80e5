/*
 * Runs the receiver's callback when invoked; the receiver must be a
 * BuyNumberBySubscriptionViewDelegate, or the cast throws.
 */
package com.dorvorio.onphone.ui.delegate

import unnamed.ah5

internal class BuyNumberBySubscriptionViewDelegateSetUp2(
    arity: Int,
    flags: Int,
    owner: Class<*>,
    receiver: Any?,
    name: String,
    signature: String
) : ah5(arity, flags, owner, receiver, name, signature), kotlin.jvm.functions.Function0<kotlin.Unit> {

    override fun invoke() {
        (this.receiver as BuyNumberBySubscriptionViewDelegate).callback.invoke()
    }
}
