package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.repository.RegulationsRepository
import com.dorvorio.onphone.domain.usecase.GetEndUsers

import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

internal object GetEndUsersFactory : (Scope, a_2) -> GetEndUsers {
    override operator fun invoke(scope: Scope, parameters: a_2): GetEndUsers {
        // Every call constructs a separate GetEndUsers; nothing is cached inside this object.
        return GetEndUsers(repository = scope.b(null, RegulationsRepository::class, null))
    }
}
