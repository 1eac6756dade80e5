/*
 * Streams every stored badge row, copying each into a BadgesCountModel with its from and to
 * numbers, count and SMS flag, without summing or switching dispatcher.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.database.dao.BadgesDao
import com.dorvorio.onphone.data.database.model.BadgesEntity
import com.dorvorio.onphone.domain.model.BadgesCountModel
import kotlinx.coroutines.flow.map

class GetMessagesBadgeCountForNumbers(
    private val badgesDao: BadgesDao
) {

    operator fun invoke() = badgesDao.getAll().map { badges ->
        badges.map { badgesDbItem: BadgesEntity ->
            BadgesCountModel(badgesDbItem.fromNumber, badgesDbItem.toNumber, badgesDbItem.count, badgesDbItem.isSms)
        }
    }
}
