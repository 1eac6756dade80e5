package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.domain.usecase.GetRegulation

import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

internal object GetRegulationFactory : (Scope, a_2) -> GetRegulation {
    override operator fun invoke(scope: Scope, parameters: a_2): GetRegulation {
        // Requests the same RegulationsRepository type as CreateEndUser, GetEndUsers,
        // CreateAddress and UploadDocs do.
        return GetRegulation(repository = scope.b(null, RegulationsRepository::class, null))
    }
}
