/*
 * Builds RemoveMessagesBadgeCount from two DAOs, a BadgesDao and a NumbersDao, both resolved from
 * the Koin scope passed to invoke.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.database.dao.BadgesDao
import com.dorvorio.onphone.data.database.dao.NumbersDao
import com.dorvorio.onphone.domain.usecase.RemoveMessagesBadgeCount
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RemoveMessagesBadgeCountCreator : Lambda<RemoveMessagesBadgeCount>(2), Function2<Scope, ParametersHolder, RemoveMessagesBadgeCount> {
    override fun invoke(singleInstanceFactory: Scope, parameters: ParametersHolder): RemoveMessagesBadgeCount {
        // Dependencies are resolved left to right in constructor order, BadgesDao first; if either
        // lookup fails, nothing is constructed.
        return RemoveMessagesBadgeCount(
            singleInstanceFactory.get<BadgesDao>(),
            singleInstanceFactory.get<NumbersDao>()
        )
    }
}
