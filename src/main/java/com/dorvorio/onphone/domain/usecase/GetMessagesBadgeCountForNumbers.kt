package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.database.dao.BadgesDao
import com.dorvorio.onphone.data.database.model.BadgesEntity
import com.dorvorio.onphone.domain.model.BadgesCountModel

class GetMessagesBadgeCountForNumbers(
    private val badgesDao: BadgesDao
) {

    /**
     * Each badge row becomes one BadgesCountModel, keeping number, label, count and active flag.
     */
    operator fun invoke() = badgesDao.getAllBadges().map { badgesDbItem: BadgesEntity ->
        BadgesCountModel(badgesDbItem.number, badgesDbItem.label, badgesDbItem.count, badgesDbItem.isActive)
    }
}
