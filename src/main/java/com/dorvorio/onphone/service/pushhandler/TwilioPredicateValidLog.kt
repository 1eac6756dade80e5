package com.dorvorio.onphone.service.pushhandler

/**
 * The message string is built only when invoked, so logging stays lazy.
 */
private class TwilioPredicateValidLog(private val valid: Boolean) : () -> Any {
    override fun invoke(): String = "TwilioPredicate valid: $valid"
}
