/*
 * Builds a SaveContact use case around an EditContactRepo resolved from the Koin scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.contacts.EditContactRepo
import com.dorvorio.onphone.domain.usecase.SaveContact
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SaveContactFactory: Function2<Scope, ParametersHolder, SaveContact> {
    /**
     * Each call returns a fresh SaveContact, and scope.get throws if EditContactRepo is not
     * defined.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): SaveContact = SaveContact(
        scope.get<EditContactRepo>(),
    )
}
