/*
 * Matches a push as Telnyx when its data map holds a metadata key, the entry TelnyxHandler reads.
 */
package com.dorvorio.onphone.service.pushhandler

class TelnyxPredicate : PredicateValueSource() {

    private val logNameValue by lazy {
        "TelnyxPredicate"
    }

    private val predicateValue = { msg: Map<String, String> -> msg.containsKey("metadata") }

    override val logName: String get() = logNameValue

    override val predicate: (Map<String, String>) -> Boolean get() = predicateValue
}
