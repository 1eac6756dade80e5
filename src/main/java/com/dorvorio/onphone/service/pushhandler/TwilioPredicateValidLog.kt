/*
 * Builds a log message reporting whether the Twilio predicate passed.
 */
package com.dorvorio.onphone.service.pushhandler

internal class TwilioPredicateValidLog(private val valid: Boolean) : () -> String {
    override fun invoke(): String = "TwilioPredicate valid: $valid"
}
