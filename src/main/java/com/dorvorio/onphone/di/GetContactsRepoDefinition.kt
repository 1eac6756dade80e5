package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.ContactsRepo
import com.dorvorio.onphone.domain.repository.contacts.GetContactsRepo
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

internal class GetContactsRepoDefinition : Lambda<Any>(2), Function2<Scope, a_2, Any> {

    companion object {
        val instance = GetContactsRepoDefinition()
    }

    override fun invoke(scope: Scope, parameters: a_2): Any {
        // Keyed on ContactsRepo, while CallsRepositoryDefinition asks for GetContactsRepo with
        // GetContactsRepo itself as the key.
        return scope.b<GetContactsRepo>(null, ContactsRepo::class, null)
    }
}
