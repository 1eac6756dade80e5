/*
 * Koin alias definition that resolves the ContactsRepo binding and returns it for EditContactRepo.
 * Both keys share one instance whenever ContactsRepo is registered as a single.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.ContactsRepo
import com.dorvorio.onphone.domain.repository.contacts.EditContactRepo
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EditContactRepoDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {

    companion object {
        val instance = EditContactRepoDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return scope.get<ContactsRepo>()
    }
}
