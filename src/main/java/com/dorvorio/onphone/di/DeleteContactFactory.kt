/*
 * Builds a DeleteContact use case around an EditContactRepo resolved from the Koin scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.contacts.EditContactRepo
import com.dorvorio.onphone.domain.usecase.DeleteContact
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeleteContactFactory: Function2<Scope, ParametersHolder, DeleteContact> {
    /**
     * Each call constructs a new DeleteContact, and scope.get throws if no EditContactRepo is
     * defined.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): DeleteContact =
        DeleteContact(
            scope.get<EditContactRepo>(),
        )
}
