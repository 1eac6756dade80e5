/*
 * Resolves an AppRepository from the Koin scope of the given Android component each time it is
 * invoked, passing the optional qualifier and parameters factory through unchanged.
 */
package com.dorvorio.onphone.service

import android.content.ComponentCallbacks
import com.dorvorio.onphone.data.repository.AppRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AppRepositoryLookup(
    private val component: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any {
    /**
     * The result is typed Any, so callers must cast it to AppRepository.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any = component.getKoinScope().get(AppRepository::class, qualifier, parameters)
}
