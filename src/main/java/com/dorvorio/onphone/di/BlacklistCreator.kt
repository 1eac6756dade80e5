/*
 * Creates a Blacklist for Koin by resolving an IBlacklistRepo and a BlacklistDao from the given
 * scope and passing them to its constructor by position.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.database.dao.BlacklistDao
import com.dorvorio.onphone.domain.repository.calls.IBlacklistRepo
import com.dorvorio.onphone.domain.usecase.Blacklist
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BlacklistCreator : Lambda<Blacklist>(2), Function2<Scope, ParametersHolder, Blacklist> {
    override fun invoke(singleInstanceFactory: Scope, parameters: ParametersHolder): Blacklist {
        // Each get call throws if the scope has no definition for that type, so both dependencies
        // must be registered before a Blacklist is requested.
        return Blacklist(
            singleInstanceFactory.get<IBlacklistRepo>(),
            singleInstanceFactory.get<BlacklistDao>()
        )
    }
}
