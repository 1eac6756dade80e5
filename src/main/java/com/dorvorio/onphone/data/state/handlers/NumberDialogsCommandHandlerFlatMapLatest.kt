/*
 * Turns a Command into a stream of Loaded states that is recomputed whenever the stored numbers or
 * the badge table emit. Each state pairs every number with its badge total and also carries the
 * numbers mapped to user responses.
 */
package com.dorvorio.onphone.data.state.handlers

import com.dorvorio.onphone.data.database.model.toUserNumberResponse
import com.dorvorio.onphone.data.state.AppStateActions
import com.dorvorio.onphone.data.state.Command
import com.dorvorio.onphone.data.state.NumberWithBadges
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first

class NumberDialogsCommandHandlerFlatMapLatest(
    private val dependencies: StateHandler
) {
    // Emits the numbers with their badge counts each time the numbers or the badges change.
    suspend fun transform(collector: FlowCollector<AppStateActions>, value: Command) = collector.emitAll(
        dependencies
            .numberRepository
            .observeAllNumbers()
            .combine(dependencies.badgeRepository.getAll()) { entities, _ ->
                AppStateActions.Loaded(
                    entities.map { e ->
                        val numberIsCall = dependencies.badgeRepository.getForNumber(e.number.removePrefix("+")).first()
                        // The combined badge list is not used here; for each number the repository
                        // is read again with first(), here under the stored form such as +123,
                        // while the line above used 123.
                        val infoBadgesCount = dependencies.badgeRepository.getForNumber(e.number).first().sumOf { i -> i.count }

                        NumberWithBadges(
                            entity = e,
                            badgesAmount = numberIsCall.sumOf { it.count } + infoBadgesCount
                        )
                    },
                    entities.map { it.toUserNumberResponse() }
                )
            }
    )
}
