/*
 * Builds a CheckFailedNumberRequestUseCase by resolving its three collaborators from the Koin
 * scope it receives.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.database.dao.NumberRequestsDao
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.dorvorio.onphone.data.repository.NumbersRepository
import com.dorvorio.onphone.domain.usecase.CheckFailedNumberRequestUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Has the Function2<Scope, ParametersHolder, T> shape of a Koin definition lambda, so the object
 * itself can serve as the definition.
 */
internal object CheckFailedNumberRequestUseCaseFactory: Function2<Scope, ParametersHolder, CheckFailedNumberRequestUseCase> {
    /**
     * Arguments are positional, so the order DAO, AppPrefs, NumbersRepository must match the
     * constructor.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): CheckFailedNumberRequestUseCase =
        CheckFailedNumberRequestUseCase(
            scope.get<NumberRequestsDao>(),
            scope.get<AppPrefs>(),
            scope.get<NumbersRepository>(),
        )
}
