package com.dorvorio.onphone.service.pushhandler

internal class TelnyxPredicate : PredicateValueSource() {

    private val logNameValue by lazy {
        "TelnyxPredicate"
    }

    /**
     * Any payload with a "metadata" key matches, the same key TelnyxHandler reads.
     */
    private val predicateValue = { msg: Map<String, String> -> msg.containsKey("metadata") }

    override fun logName(): String = logNameValue

    override fun predicate(): (Map<String, String>) -> Boolean = predicateValue
}
