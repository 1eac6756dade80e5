package com.dorvorio.onphone.utils.extensions

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

/** The Koin scope of this Android component (the root scope unless it has its own). */
@OptIn(KoinInternalApi::class)
fun ComponentCallbacks.koinScope(): Scope = getKoinScope()

/** [koinScope] read as a property. */
val ComponentCallbacks.koinScope: Scope
    @OptIn(KoinInternalApi::class)
    get() = getKoinScope()
