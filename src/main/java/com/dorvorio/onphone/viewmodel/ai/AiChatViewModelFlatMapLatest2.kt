/*
 * Chooses the paged message stream for a chat id and forwards all of it to the collector. A
 * non-null id takes the local data source's paged messages for that chat. A null id builds a
 * stream with no items, so the screen gets paged content without querying any chat.
 */
package com.dorvorio.onphone.viewmodel.ai

import com.dorvorio.onphone.data.repository.ai.AiChatLocalDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import unnamed.mz
import unnamed.ni9
import unnamed.rk7
import unnamed.rk9
import unnamed.sk7
import unnamed.sz0

internal class AiChatViewModelFlatMapLatest2(private val model: AiChatViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, value: Long?) {
        val useCase = model.messagesUseCase
        // A non-null id needs the data source to be an AiChatLocalDataSource, otherwise the cast
        // throws.
        val messages: Flow<Any?> = if (value != null) {
            (useCase.dataSource as AiChatLocalDataSource).getMessagesPaged(value)
        } else {
            // Empty paged content whose load states all report the end of pagination
            val refresh = rk7(true)
            val prepend = rk7(true)
            val append = rk7(true)
            // The same three load states go into both the page event and the cached event, so the
            // two cannot disagree.
            val loadStates = sk7(refresh, prepend, append)
            val pageEvents = sz0(
                10,
                ni9(
                    emptyList<Any>(),
                    loadStates
                )
            )
            val cachedEvent = mz(25, loadStates)
            val uiReceiver = rk9.e
            val hintReceiver = rk9.f
            // The page events, both receivers and the cached event are combined into the single
            // stream returned for the null case.
            sz0(
                10,
                rk9(
                    pageEvents,
                    uiReceiver,
                    hintReceiver,
                    cachedEvent
                )
            )
        }
        // emitAll suspends until the chosen stream ends or the caller is cancelled.
        collector.emitAll(messages)
    }
}
