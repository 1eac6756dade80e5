/*
 * Builds an EsimAddToPhoneViewModel for Koin with no dependencies, ignoring both the scope and any
 * passed parameters, so each call to invoke returns a new instance.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.viewmodel.esim.EsimAddToPhoneViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EsimAddToPhoneViewModelDefinition : Lambda<EsimAddToPhoneViewModel>(2), Function2<Scope, ParametersHolder, EsimAddToPhoneViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EsimAddToPhoneViewModel {
        return EsimAddToPhoneViewModel()
    }
    /**
     * It keeps no state, so this one shared object can serve every resolution.
     */
    companion object { val instance = EsimAddToPhoneViewModelDefinition() }
}
