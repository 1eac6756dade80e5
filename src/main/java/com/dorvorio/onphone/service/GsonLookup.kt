/*
 * Fetches a Gson instance from the component's Koin scope on every invocation, using the optional
 * qualifier and parameters factory as given.
 */
package com.dorvorio.onphone.service

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class GsonLookup(
    private val component: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any {
    /**
     * The scope is looked up per call, and the Any result must be cast to Gson.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any = component.getKoinScope().get(Gson::class, qualifier, parameters)
}
