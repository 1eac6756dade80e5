package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.database.dao.TextDataDao
import com.dorvorio.onphone.domain.usecase.AutoFillDataUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

/**
 * Builds AutoFillDataUseCase directly on TextDataDao.
 */
internal object UseCaseModuleKt_useCaseModule_1_78 : Lambda<AutoFillDataUseCase>(2), Function2<Scope, a_2, AutoFillDataUseCase> {
    /**
     * The parameters argument is unused, so no per-call data reaches the constructor.
     */
    override fun invoke(singleInstanceFactory: Scope, parameters: a_2): AutoFillDataUseCase {
        return AutoFillDataUseCase(
            singleInstanceFactory.b<TextDataDao>(
                null,
                TextDataDao::class,
                null
            )
        )
    }
}
