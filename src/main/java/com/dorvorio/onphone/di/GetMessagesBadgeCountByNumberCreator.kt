/*
 * Hands Koin a GetMessagesBadgeCountByNumber backed by a BadgesDao, which is resolved directly
 * from the scope rather than through a repository interface.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.database.dao.BadgesDao
import com.dorvorio.onphone.domain.usecase.GetMessagesBadgeCountByNumber
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetMessagesBadgeCountByNumberCreator : Lambda<GetMessagesBadgeCountByNumber>(2), Function2<Scope, ParametersHolder, GetMessagesBadgeCountByNumber> {
    override fun invoke(singleInstanceFactory: Scope, parameters: ParametersHolder): GetMessagesBadgeCountByNumber {
        // Any failure to resolve BadgesDao propagates out of invoke, so no instance is returned in
        // that case.
        return GetMessagesBadgeCountByNumber(
            singleInstanceFactory.get<BadgesDao>()
        )
    }
}
