/*
 * Function object that, when invoked, produces a log line naming the predicate's logName.
 */
package com.dorvorio.onphone.service.pushhandler

class DefaultPredicateLogMessage(
    private val predicate: PredicateValueSource,
) : () -> String {
    override fun invoke(): String = "Predicate called: ${predicate.logName}"
}
