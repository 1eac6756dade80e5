/*
 * Streams the summed count of all badge rows stored for one number, emitting 0 when the DAO yields
 * null, with the mapping run on the IO dispatcher.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.database.dao.BadgesDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetMessagesBadgeCountByNumber(
    private val badgesDao: BadgesDao
) {
    operator fun invoke(number: String): Flow<Int> {
        return badgesDao.getForNumber(number)
            .map { badges -> badges?.map { it.count }?.sum() ?: 0 }
            .flowOn(Dispatchers.IO)
    }
}
