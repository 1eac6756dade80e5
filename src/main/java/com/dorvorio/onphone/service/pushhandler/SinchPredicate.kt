/*
 * Supplies a predicate that accepts a push data map only when SinchPush.isSinchPushPayload
 * recognises it as a Sinch payload.
 */
package com.dorvorio.onphone.service.pushhandler

import com.sinch.android.rtc.SinchPush

class SinchPredicate : PredicateValueSource() {

    override val logName: String by lazy {
        "SinchPredicate"
    }

    override val predicate: (Map<String, String>) -> Boolean = {
        SinchPush.isSinchPushPayload(it)
    }
}
