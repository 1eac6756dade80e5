/*
 * Creates a ChooseEndUserViewModel from one caller-passed BuyNumberArguments plus two scope
 * lookups.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.model.routing.BuyNumberArguments
import com.dorvorio.onphone.domain.usecase.GetEndUsers
import com.dorvorio.onphone.domain.usecase.GetRegulationBundles
import com.dorvorio.onphone.viewmodel.ChooseEndUserViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChooseEndUserViewModelCreator : Function2<Scope, ParametersHolder, ChooseEndUserViewModel> {
    /**
     * The caller must pass BuyNumberArguments as parameter 0. It is read before either lookup, so
     * a missing parameter fails before any dependency is resolved.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChooseEndUserViewModel = ChooseEndUserViewModel(
        parameters.elementAt<BuyNumberArguments>(0, BuyNumberArguments::class),
        scope.get<GetRegulationBundles>(),
        scope.get<GetEndUsers>()
    )
}
