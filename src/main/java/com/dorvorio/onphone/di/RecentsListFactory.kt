/*
 * Builds a RecentsList use case backed by an ICallsRepository looked up in the Koin scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.calls.ICallsRepository
import com.dorvorio.onphone.domain.usecase.RecentsList
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RecentsListFactory: Function2<Scope, ParametersHolder, RecentsList> {
    /**
     * Each invocation constructs a new RecentsList, and resolution fails without an
     * ICallsRepository definition.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): RecentsList =
        RecentsList(
            scope.get<ICallsRepository>(),
        )
}
