/*
 * Builds a GetContactFromNumber use case, taking its GetContactsRepo from the Koin scope it
 * receives.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import com.dorvorio.onphone.domain.usecase.GetContactFromNumber
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetContactFromNumberFactory: Function2<Scope, ParametersHolder, GetContactFromNumber> {
    /**
     * Each invocation yields a new GetContactFromNumber, and scope.get throws if GetContactsRepo
     * cannot be resolved.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): GetContactFromNumber =
        GetContactFromNumber(
            scope.get<GetContactsRepo>(),
        )
}
