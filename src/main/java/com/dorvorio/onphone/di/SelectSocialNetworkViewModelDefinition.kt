/*
 * Builds SelectSocialNetworkViewModel from a query String at position 0 and two scope
 * dependencies, the app repository and the analytics tracker.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.AppRepository
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.viewmodel.SelectSocialNetworkViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SelectSocialNetworkViewModelDefinition : (Scope, ParametersHolder) -> SelectSocialNetworkViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SelectSocialNetworkViewModel {
        // For example, parametersOf("abc") sets query to "abc"; with no parameters, elementAt
        // finds nothing at index 0 and creation fails.
        return SelectSocialNetworkViewModel(
            query = parameters.elementAt(0, String::class),
            appRepository = scope.get<AppRepository>(),
            analyticTracker = scope.get<AnalyticTracker>()
        )
    }
}
