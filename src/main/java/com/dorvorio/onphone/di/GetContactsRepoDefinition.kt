/*
 * Koin alias definition: a GetContactsRepo request returns whatever the scope resolves for
 * ContactsRepo. It is the same object when ContactsRepo is a single, not a second repository.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.ContactsRepo
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class GetContactsRepoDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {

    companion object {
        val instance = GetContactsRepoDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return scope.get<ContactsRepo>()
    }
}
