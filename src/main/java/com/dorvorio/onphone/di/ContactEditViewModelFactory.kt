/*
 * Builds a ContactEditViewModel from two caller parameters plus the Android application and the
 * save and delete use cases resolved from the scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.usecase.DeleteContact
import com.dorvorio.onphone.domain.usecase.SaveContact
import com.dorvorio.onphone.viewmodel.ContactEditViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope

internal class ContactEditViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {

        // Order is fixed: index 0 must be the contact and index 1 the default number, as in
        // parametersOf(contact, number); elementAt throws if fewer values were passed.
        val contactModel = parameters.elementAt<ContactModel>(0, ContactModel::class)
        val phoneNumber = parameters.elementAt<String>(1, String::class)

        return ContactEditViewModel(
            application = scope.androidApplication(),
            contact = contactModel,
            defaultNumber = phoneNumber,
            saveContact = scope.get<SaveContact>(),
            deleteContact = scope.get<DeleteContact>()
        )
    }
}
