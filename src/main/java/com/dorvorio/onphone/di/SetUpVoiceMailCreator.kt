/*
 * Constructs SetUpVoiceMail for Koin from an IUserNumbersRepository resolved in the supplied
 * scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.users.IUserNumbersRepository
import com.dorvorio.onphone.domain.usecase.SetUpVoiceMail
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SetUpVoiceMailCreator : Lambda<SetUpVoiceMail>(2), Function2<Scope, ParametersHolder, SetUpVoiceMail> {
    /**
     * As with the other IUserNumbersRepository creators here, the ParametersHolder goes unused and
     * every invoke returns a new instance.
     */
    override fun invoke(singleInstanceFactory: Scope, parameters: ParametersHolder): SetUpVoiceMail {
        return SetUpVoiceMail(
            singleInstanceFactory.get<IUserNumbersRepository>()
        )
    }
}
