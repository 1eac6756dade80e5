/*
 * Builds an AutoFillDataUseCase for Koin by resolving its TextDataDao from the scope it is given.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.database.dao.TextDataDao
import com.dorvorio.onphone.domain.usecase.AutoFillDataUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AutoFillDataUseCaseCreator : Lambda<AutoFillDataUseCase>(2), Function2<Scope, ParametersHolder, AutoFillDataUseCase> {
    /**
     * The ParametersHolder is ignored, so callers cannot pass runtime arguments; the dependency
     * comes only from what the scope can resolve.
     */
    override fun invoke(singleInstanceFactory: Scope, parameters: ParametersHolder): AutoFillDataUseCase {
        return AutoFillDataUseCase(
            singleInstanceFactory.get<TextDataDao>()
        )
    }
}
