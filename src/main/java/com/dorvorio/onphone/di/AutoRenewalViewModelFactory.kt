/*
 * Creates the eSIM auto-renewal view model from one caller-supplied Int id and two dependencies
 * resolved by type from the scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.managers.HomeTabHolder
import com.dorvorio.onphone.domain.usecase.UpdateAutoRenewal
import com.dorvorio.onphone.viewmodel.esim.AutoRenewalViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AutoRenewalViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Index 0 must hold an Int. HomeTabHolder is also requested by the rename factory, so both get
     * whatever the scope's HomeTabHolder definition yields.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any = AutoRenewalViewModel(
        esimId = params.elementAt(0, Int::class),
        updateAutoRenewal = scope.get<UpdateAutoRenewal>(),
        tabHolder = scope.get<HomeTabHolder>()
    )
}
