/*
 * Produces a FlowUserNumber for Koin by fetching an IUserNumbersRepository from the supplied scope
 * and handing it to the constructor.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import com.dorvorio.onphone.domain.usecase.FlowUserNumber
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FlowUserNumberCreator : Lambda<FlowUserNumber>(2), Function2<Scope, ParametersHolder, FlowUserNumber> {
    override fun invoke(singleInstanceFactory: Scope, parameters: ParametersHolder): FlowUserNumber {
        // Koin's get throws when no IUserNumbersRepository definition is reachable from this
        // scope, so that binding must exist first.
        return FlowUserNumber(
            singleInstanceFactory.get<IUserNumbersRepository>()
        )
    }
}
