/*
 * Builds a ContactViewViewModel in one of two ways, picked by a Boolean caller parameter: from a
 * ContactModel handed in whole, or from just that model's id plus a contacts repository. Both
 * paths take the same four other dependencies from the scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import com.dorvorio.onphone.domain.usecase.Blacklist
import com.dorvorio.onphone.domain.usecase.FlowSelectedNumbers
import com.dorvorio.onphone.domain.usecase.GetOutgoingPrice
import com.dorvorio.onphone.viewmodel.ContactViewViewModel
import com.dorvorio.onphone.viewmodel.delegate.CallsDelegateImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ContactViewViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {

        val contactModel = parameters.elementAt<ContactModel>(0, ContactModel::class)
        // Index 1 picks the branch below; index 0 must still be a ContactModel either way.
        val fromContact = parameters.elementAt<Boolean>(1, Boolean::class)

        // Either use the passed contact as is, or load it again by its id
        return if (fromContact) {
            ContactViewViewModel(
                contact = contactModel,
                flowSelectedNumbers = scope.get<FlowSelectedNumbers>(),
                getOutgoingPrice = scope.get<GetOutgoingPrice>(),
                blacklist = scope.get<Blacklist>(),
                callsDelegate = scope.get<CallsDelegateImpl>()
            )
        } else {
            // Here every field of contactModel except id is dropped, and GetContactsRepo is
            // resolved only on this path, e.g. parametersOf(contact, false) yields contactId =
            // contact.id.
            ContactViewViewModel(
                contactId = contactModel.id,
                contactsRepo = scope.get<GetContactsRepo>(),
                flowSelectedNumbers = scope.get<FlowSelectedNumbers>(),
                getOutgoingPrice = scope.get<GetOutgoingPrice>(),
                blacklist = scope.get<Blacklist>(),
                callsDelegate = scope.get<CallsDelegateImpl>()
            )
        }
    }
}
