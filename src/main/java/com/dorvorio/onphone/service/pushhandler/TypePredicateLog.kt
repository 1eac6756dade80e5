/*
 * Builds a log message naming the called predicate through its logName.
 */
package com.dorvorio.onphone.service.pushhandler

internal class TypePredicateLog(private val predicate: PredicateValueSource) : () -> String {
    override fun invoke(): String =
        "Predicate called: ${predicate.logName}"
}
