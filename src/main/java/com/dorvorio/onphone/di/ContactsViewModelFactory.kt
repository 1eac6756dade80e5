/*
 * Builds a ContactsViewModel entirely from five bindings resolved in the given scope; caller
 * parameters are ignored, so any parametersOf values passed here have no effect.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.BadgeRepository
import com.dorvorio.onphone.data.repository.PermissionRepository
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import com.dorvorio.onphone.domain.usecase.FlowSelectedNumbers
import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.viewmodel.ContactsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ContactsViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // Each scope.get runs on every invoke in the written order, and a missing definition for
        // any of the five types throws at that point.
        return ContactsViewModel(
            flowSelectedNumbers = scope.get<FlowSelectedNumbers>(),
            contactsRepo = scope.get<GetContactsRepo>(),
            permissionRepository = scope.get<PermissionRepository>(),
            phoneNumberHelper = scope.get<PhoneNumberHelper>(),
            badgeRepository = scope.get<BadgeRepository>()
        )
    }
}
