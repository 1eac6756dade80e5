/*
 * Supplies Koin with RemoveMessagesSupportBadgeCount, resolving from the given scope the same
 * BadgesDao type that the other badge use cases take.
 */
package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.database.dao.BadgesDao
import com.dorvorio.onphone.domain.usecase.RemoveMessagesSupportBadgeCount
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RemoveMessagesSupportBadgeCountCreator : Lambda<RemoveMessagesSupportBadgeCount>(2), Function2<Scope, ParametersHolder, RemoveMessagesSupportBadgeCount> {
    override fun invoke(singleInstanceFactory: Scope, parameters: ParametersHolder): RemoveMessagesSupportBadgeCount {
        // The ParametersHolder is never read, so any parameters a caller supplies when requesting
        // this type are ignored.
        return RemoveMessagesSupportBadgeCount(
            singleInstanceFactory.get<BadgesDao>()
        )
    }
}
