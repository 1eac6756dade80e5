/*
 * Maps one paged message entity to its model with the repository's mapper.
 */
package com.dorvorio.onphone.data.repository.ai

import com.dorvorio.onphone.data.database.model.AiMessageEntity

internal fun AiMessageRepositoryImpl.getMessagesPagerItem(entity: AiMessageEntity): Any =
    mapper.toModel(entity)
