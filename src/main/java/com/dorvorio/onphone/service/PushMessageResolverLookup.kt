package com.dorvorio.onphone.service

import android.content.ComponentCallbacks
import com.dorvorio.onphone.service.pushhandler.PushMessageResolver
import com.dorvorio.onphone.utils.extensions.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PushMessageResolverLookup(
    private val component: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any {
    /**
     * The scope is fetched on every invoke, not at construction. Callers must cast the Any result
     * to PushMessageResolver.
     */
    override fun invoke(): Any = component.getKoinScope().get<Any>(PushMessageResolver::class, qualifier, parameters)
}
