/*
 * Provides Koin with a SetAutoReply wired to an IUserNumbersRepository taken from the scope given
 * to invoke.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import com.dorvorio.onphone.domain.usecase.SetAutoReply
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SetAutoReplyCreator : Lambda<SetAutoReply>(2), Function2<Scope, ParametersHolder, SetAutoReply> {
    /**
     * Parameters are ignored; only the scope supplies dependencies, and a missing repository
     * binding makes get throw.
     */
    override fun invoke(singleInstanceFactory: Scope, parameters: ParametersHolder): SetAutoReply {
        return SetAutoReply(
            singleInstanceFactory.get<IUserNumbersRepository>()
        )
    }
}
