/*
 * Wraps a throwable in a no-argument function that returns text describing it.
 */
package com.dorvorio.onphone.service

internal class ExceptionLoggerLambda(
    private val throwable: Throwable
) : () -> Any {
    override fun invoke(): Any = "ExceptionLogger throwable: $throwable"
}
