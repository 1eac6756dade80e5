/*
 * Koin definition that exposes the SmsRepository bound in the scope as IDialoguesRepository,
 * without building a new object.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.SmsRepository
import com.dorvorio.onphone.domain.repository.sms.IDialoguesRepository
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class DialoguesRepositoryDefinition : Lambda<Any>(2), Function2<Scope, ParametersHolder, Any> {

    companion object {
        val instance = DialoguesRepositoryDefinition()
    }

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The cast only adds a runtime check. It throws ClassCastException if SmsRepository does
        // not implement the interface.
        return scope.get<SmsRepository>() as IDialoguesRepository
    }
}
