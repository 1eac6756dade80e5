/*
 * Builds a FlowContacts use case around a GetContactsRepo resolved from the Koin scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import com.dorvorio.onphone.domain.usecase.FlowContacts
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FlowContactsFactory: Function2<Scope, ParametersHolder, FlowContacts> {
    /**
     * Each call returns a new FlowContacts, and scope.get fails when GetContactsRepo is not
     * defined.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): FlowContacts = FlowContacts(
        scope.get<GetContactsRepo>(),
    )
}
