/*
 * Builds a NewMessageViewModel from four scope bindings; FlowSelectedNumbers is handed over under
 * the name selectedNumbers rather than flowSelectedNumbers.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.PermissionRepository
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import com.dorvorio.onphone.domain.usecase.FlowSelectedNumbers
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.viewmodel.NewMessageViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds NewMessageViewModel without caller parameters. Its dependencies match
 * ContactsViewModelFactory's except BadgeRepository, and PermissionRepository is passed as
 * permissionRepository.
 */
internal class NewMessageViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    /**
     * Runs each time the definition is resolved, so every call constructs a new view model, while
     * each dependency is shared or not according to its own binding.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return NewMessageViewModel(
            contactsRepo = scope.get<GetContactsRepo>(),
            selectedNumbers = scope.get<FlowSelectedNumbers>(),
            phoneNumberHelper = scope.get<PhoneNumberHelper>(),
            permissionRepository = scope.get<PermissionRepository>(),
        )
    }
}
