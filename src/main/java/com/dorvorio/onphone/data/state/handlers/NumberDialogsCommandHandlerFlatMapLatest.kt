package com.dorvorio.onphone.data.state.handlers

import com.dorvorio.onphone.data.database.model.NumberMapper
import com.dorvorio.onphone.data.state.AppStateActions
import com.dorvorio.onphone.data.state.Command
import com.dorvorio.onphone.data.state.NumberWithBadges
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

/**
 * The command value is not read; every call emits from the same observation.
 */
class NumberDialogsCommandHandlerFlatMapLatest(
    private val dependencies: StateHandler
) {
    // Emits the numbers with their badge counts each time the numbers or the badges change.
    suspend fun transform(collector: FlowCollector<AppStateActions>, value: Command) = collector.emitAll(
        dependencies
            .numberRepository
            .observeNumbers()
            .combine(dependencies.badgeRepository.observeBadges()) { entities, _ ->
                AppStateActions.Loaded(
                    entities.map { e ->
                        val numberIsCall = dependencies.badgeRepository.findBadges(e.number.removePrefix("+"))
                        // Counts badges stored under the number without its leading "+" plus
                        // badges under the number as stored. For "+123", counts 2 and 3 give 5.
                        val infoBadgesCount = dependencies.badgeRepository.getBadges(e.number).sumOf { i -> i.count }

                        // Badges are queried again for each number; the combined badge list itself
                        // is ignored.
                        NumberWithBadges(
                            entity = e,
                            badgesAmount = numberIsCall.sumOf { it.count } + infoBadgesCount
                        )
                    },
                    entities.map(NumberMapper::map)
                )
            }
    )
}
