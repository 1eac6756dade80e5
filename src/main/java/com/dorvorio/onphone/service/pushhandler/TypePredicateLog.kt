package com.dorvorio.onphone.service.pushhandler

/**
 * Builds the log line lazily, only when invoked.
 */
private class TypePredicateLog(private val predicate: PredicateSource) : () -> Any {
    override fun invoke(): String =
        "Predicate called: ${predicate.logName()}"
}
