/*
 * Fetches a VoxProvider from the component's Koin scope on every invocation, forwarding the
 * optional qualifier and parameters factory without change.
 */
package com.dorvorio.onphone.service

import android.content.ComponentCallbacks
import com.dorvorio.onphone.data.managers.call.VoxProvider
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class VoxProviderLookup(
    private val component: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any {
    /**
     * The scope is looked up per call, and callers cast the Any result to VoxProvider.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any = component.getKoinScope().get(VoxProvider::class, qualifier, parameters)
}
