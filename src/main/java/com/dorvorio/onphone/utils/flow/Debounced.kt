package com.dorvorio.onphone.utils.flow

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlin.jvm.internal.Ref

/** Passes the first value at once and later ones once [delayMillis] passed without a newer one. */
@OptIn(FlowPreview::class)
fun <T> Flow<T>.debounced(delayMillis: Long): Flow<T> {
    val first = Ref.BooleanRef().apply { element = true }
    val timeout = DebounceEmitFirstLambda(first, delayMillis)
    return debounce { timeout(it) }
}
