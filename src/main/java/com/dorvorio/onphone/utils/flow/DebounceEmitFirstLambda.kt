package com.dorvorio.onphone.utils.flow

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Debounce timeout selector: no delay for the first value, [delayMillis] for every later one.
 */
internal class DebounceEmitFirstLambda(
    val flag: Ref.BooleanRef,
    val delayMillis: Long
) : Lambda<Long>(1), Function1<Any?, Long> {
    override fun invoke(it: Any?): Long = if (flag.element) {
        // Clearing the shared flag means only the first value gets a zero timeout.
        flag.element = false
        0L
    } else delayMillis
}
