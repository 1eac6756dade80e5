/*
 * Builds a GetRecordPath use case whose single dependency, an IRecordsRepository, comes from the
 * Koin scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.domain.repository.calls.IRecordsRepository
import com.dorvorio.onphone.domain.usecase.GetRecordPath
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetRecordPathFactory: Function2<Scope, ParametersHolder, GetRecordPath> {
    /**
     * Each call constructs a new GetRecordPath, and scope.get throws if IRecordsRepository cannot
     * be found.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): GetRecordPath = GetRecordPath(
        scope.get<IRecordsRepository>(),
    )
}
