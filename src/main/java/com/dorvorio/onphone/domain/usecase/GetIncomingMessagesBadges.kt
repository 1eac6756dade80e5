/*
 * Exposes incoming-message badge counts for one receiving number as a flow, with the repository's
 * upstream work moved onto the IO dispatcher.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.repository.BadgeRepository
import com.dorvorio.onphone.domain.model.BadgesCountModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

class GetIncomingMessagesBadges(private val badgesRepository: BadgeRepository) {
    operator fun invoke(toNumber: String): Flow<List<BadgesCountModel>> = badgesRepository
        .observeForIncomingMessages(toNumber)
        .flowOn(Dispatchers.IO)
}
