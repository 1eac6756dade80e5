/*
 * Creates the contact-selection view model with the contacts repository resolved from the scope
 * and no caller parameters.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import com.dorvorio.onphone.viewmodel.SelectContactViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SelectContactViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * GetContactsRepo is the same type the calls view model receives as contactsRepo.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any = SelectContactViewModel(
        contactsRepo = scope.get<GetContactsRepo>(),
    )
}
