/*
 * Streams the message list of one chat from the ai_chat_messages table, or an empty list when no
 * chat id is given. Either flow is forwarded in full to the collector.
 */
package com.dorvorio.onphone.viewmodel.ai

import com.dorvorio.onphone.data.repository.ai.AiChatLocalDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import unnamed.AiChatMessageDaoImpl
import unnamed.AiChatMessagesQuery
import unnamed.n4g
import unnamed.sz0

internal class AiChatViewModelFlatMapLatest3(private val model: AiChatViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, value: Long?) {
        val useCase = model.messagesUseCase
        val messages: Flow<Any?> = if (value != null) {
            // Both casts need the concrete data source and DAO; other implementations throw
            // ClassCastException.
            val dataSource: AiChatLocalDataSource = useCase.dataSource as AiChatLocalDataSource
            val dao: AiChatMessageDaoImpl = dataSource.messageDao as AiChatMessageDaoImpl
            // flowOn runs the query flow built here on the data source's dispatcher instead of the
            // collector's.
            n4g.a(
                dao.database,
                arrayOf("ai_chat_messages"),
                AiChatMessagesQuery(value, 2)
            ).flowOn(dataSource.dispatcher)
        } else {
            sz0(10, emptyList<Any>())
        }
        collector.emitAll(messages)
    }
}
