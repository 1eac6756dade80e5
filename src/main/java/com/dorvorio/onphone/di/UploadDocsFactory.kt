/*
 * Supplies Koin with an UploadDocs use case backed by the RegulationsRepository resolved from the
 * calling scope.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.domain.usecase.UploadDocs

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UploadDocsFactory : (Scope, ParametersHolder) -> UploadDocs {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): UploadDocs {
        // If the scope cannot provide a RegulationsRepository, Koin throws here instead of
        // building the use case.
        return UploadDocs(repo = scope.get<RegulationsRepository>())
    }
}
