package com.dorvorio.onphone.di

import com.dorvorio.onphone.data.database.dao.BadgesDao
import com.dorvorio.onphone.domain.usecase.RemoveMessagesSupportBadgeCount
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.a_2
import org.koin.core.scope.Scope

/**
 * Builds RemoveMessagesSupportBadgeCount, which unlike RemoveMessagesBadgeCount needs only
 * BadgesDao and not NumbersDao.
 */
internal object UseCaseModuleKt_useCaseModule_1_74 : Lambda<RemoveMessagesSupportBadgeCount>(2), Function2<Scope, a_2, RemoveMessagesSupportBadgeCount> {
    /**
     * The parameters argument is unused.
     */
    override fun invoke(singleInstanceFactory: Scope, parameters: a_2): RemoveMessagesSupportBadgeCount {
        return RemoveMessagesSupportBadgeCount(
            singleInstanceFactory.b<BadgesDao>(
                null,
                BadgesDao::class,
                null
            )
        )
    }
}
