/*
 * Adapts a Kotlin (T) -> Boolean function to Java's Predicate interface.
 */
package com.dorvorio.onphone.viewmodel

import java.util.function.Predicate

class FunctionPredicate<T>(private val function: (T) -> Boolean) :
    Predicate<T> {
    override fun test(t: T): Boolean = function(t)
}
