/*
 * Creates SaveMessagesBadgeCount for Koin by fetching a BadgesDao from the scope and passing it as
 * the only constructor argument.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.database.dao.BadgesDao
import com.dorvorio.onphone.domain.usecase.SaveMessagesBadgeCount
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SaveMessagesBadgeCountCreator : Lambda<SaveMessagesBadgeCount>(2), Function2<Scope, ParametersHolder, SaveMessagesBadgeCount> {
    /**
     * Returns a new instance on every call; the scope decides only which BadgesDao is handed over.
     */
    override fun invoke(singleInstanceFactory: Scope, parameters: ParametersHolder): SaveMessagesBadgeCount {
        return SaveMessagesBadgeCount(
            singleInstanceFactory.get<BadgesDao>()
        )
    }
}
