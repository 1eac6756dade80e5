/*
 * Builds the message pager from the given paging parameters and turns each entity into a model
 * through getMessagesPagerItem.
 */
package com.dorvorio.onphone.data.repository.ai

import com.dorvorio.onphone.data.database.model.AiMessageEntity
import unnamed.rk9
import unnamed.zuh

internal suspend fun AiMessageRepositoryImpl.getMessagesPager(params: rk9<AiMessageEntity>): Any =
    zuh.e(params) { entity: AiMessageEntity -> getMessagesPagerItem(entity) }
