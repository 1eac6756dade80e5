package com.dorvorio.onphone.service

import android.content.ComponentCallbacks
import com.dorvorio.onphone.utils.extensions.getKoinScope
import com.google.gson.Gson
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class GsonLookup(
    private val component: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any {
    /**
     * The scope is fetched on each invoke. The Any result needs a cast to Gson at the call site.
     */
    override fun invoke(): Any = component.getKoinScope().get<Any>(Gson::class, qualifier, parameters)
}
