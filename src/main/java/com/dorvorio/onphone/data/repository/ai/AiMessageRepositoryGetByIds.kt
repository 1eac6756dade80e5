/*
 * Loads the stored AI chat messages whose local ids are in the given list, newest first, and maps
 * each row to its model with the repository's mapper.
 */
package com.dorvorio.onphone.data.repository.ai

import com.dorvorio.onphone.data.database.model.AiMessageEntity
import unnamed.AiMessageDaoImpl
import unnamed.ListQueryBlock
import unnamed.w2i
import unnamed.wwf

internal suspend fun AiMessageRepositoryImpl.getByIds(ids: List<Long>): List<Any> {
    val messageDao = dao as AiMessageDaoImpl
    val builder = StringBuilder()
    builder.append("SELECT * FROM ai_chat_messages WHERE local_id in (")
    wwf.a(ids.size, builder)
    // Where created_at is equal, a row with no remote_id counts as the largest Long, so it sorts
    // ahead of rows that have one.
    val sql = builder.append(") ORDER BY created_at DESC, IFNULL(remote_id, 9223372036854775807) DESC, local_id DESC ")
        .toString()
    val entities = w2i.e(messageDao.db, true, false, ListQueryBlock(messageDao, sql, 3, ids)) as List<AiMessageEntity>
    return entities.map { mapper.toModel(it) }
}
