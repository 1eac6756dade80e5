/*
 * Builds a GetCreditsHistory use case whose only dependency, an ICreditsRepository, is looked up
 * in the Koin scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.credits.ICreditsRepository
import com.dorvorio.onphone.domain.usecase.GetCreditsHistory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetCreditsHistoryFactory: Function2<Scope, ParametersHolder, GetCreditsHistory> {
    /**
     * Each call creates a fresh GetCreditsHistory, and a missing ICreditsRepository definition
     * makes resolution fail.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): GetCreditsHistory =
        GetCreditsHistory(
            scope.get<ICreditsRepository>(),
        )
}
