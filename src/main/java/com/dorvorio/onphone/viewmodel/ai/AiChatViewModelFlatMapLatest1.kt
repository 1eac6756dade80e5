/*
 * Picks the chat flow for a chat id and forwards every item it emits to the collector. A non-null
 * id builds a query flow over the ai_chats table through the repository's DAO. A null id uses the
 * view model's new-chat flow mapped to a model.
 */
package com.dorvorio.onphone.viewmodel.ai

import com.dorvorio.onphone.data.repository.ai.AiChatRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import unnamed.AiChatDaoImpl
import unnamed.AiChatQuery
import unnamed.MappedFlow
import unnamed.RepositoryMappedFlow
import unnamed.n4g

internal class AiChatViewModelFlatMapLatest1(private val model: AiChatViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, value: Long?) {
        val chatFlow: Flow<Any?> = if (value != null) {
            // Both casts need the concrete repository and DAO types; any other implementation
            // throws ClassCastException here.
            val repository: AiChatRepository = model.chatUseCase.repository as AiChatRepository
            val dao: AiChatDaoImpl = repository.chatDao as AiChatDaoImpl
            val queryFlow = n4g.a(
                dao.database,
                arrayOf("ai_chats"),
                AiChatQuery(dao, value, 0)
            )
            // flowOn moves the query and the repository mapping built before it onto the
            // repository's dispatcher.
            MappedFlow(RepositoryMappedFlow(queryFlow, repository, 1).flowOn(repository.dispatcher), 12)
        } else {
            // mapLatest cancels an unfinished toModel call when newChat emits again.
            model.newChat.mapLatest(model::toModel)
        }
        // emitAll suspends until the chosen flow completes or the caller is cancelled.
        collector.emitAll(chatFlow)
    }
}
