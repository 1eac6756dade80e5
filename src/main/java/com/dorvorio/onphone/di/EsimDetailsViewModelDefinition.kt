/*
 * Creates EsimDetailsViewModel for one eSIM by combining a caller-given id with the repository,
 * analytics tracker and tab holder found in the Koin scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.managers.HomeTabHolder
import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.viewmodel.esim.EsimDetailsViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EsimDetailsViewModelDefinition : Lambda<EsimDetailsViewModel>(2), Function2<Scope, ParametersHolder, EsimDetailsViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EsimDetailsViewModel {
        // Casting through Number accepts any boxed numeric argument at position 0 and narrows it,
        // so passing 12L yields 12; anything non-numeric or absent throws.
        val esimId = (parameters.elementAt(0, Int::class) as Number).toInt()
        return EsimDetailsViewModel(
            esimId,
            scope.get<EsimRepository>(),
            scope.get<AnalyticTracker>(),
            scope.get<HomeTabHolder>(),
        )
    }
    companion object { val instance = EsimDetailsViewModelDefinition() }
}
