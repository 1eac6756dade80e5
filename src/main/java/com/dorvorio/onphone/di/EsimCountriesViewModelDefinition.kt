/*
 * Supplies Koin with a factory for EsimCountriesViewModel that takes one caller-supplied flag and
 * gets the eSIM repository and phone-number helper from the resolving scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.EsimRepository
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.viewmodel.esim.EsimCountriesViewModel

import kotlin.jvm.internal.Lambda

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EsimCountriesViewModelDefinition : Lambda<EsimCountriesViewModel>(2), Function2<Scope, ParametersHolder, EsimCountriesViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EsimCountriesViewModel {
        // Position 0 must hold a Boolean; a missing or differently typed argument makes this step
        // throw before any dependency is resolved.
        val hasSelectionView = parameters.elementAt(0, Boolean::class) as Boolean
        return EsimCountriesViewModel(
            hasSelectionView,
            scope.get<EsimRepository>(),
            scope.get<PhoneNumberHelper>(),
        )
    }
    companion object { val instance = EsimCountriesViewModelDefinition() }
}
