package com.dorvorio.onphone.data.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.firstOrNull

/** Emits whether the total badge count, ignoring support badges, exceeds the received count. */
internal class ShowNumbersBadgeCollector(
    private val collector: FlowCollector<Boolean>,
    private val repository: BadgeRepository,
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        val showNumbersCount = value
        // Reads only the first badge snapshot. With no snapshot the sum is 0, giving false for any
        // value of 0 or more.
        val badgesCount = repository.badgesDao.getAll().firstOrNull()
            ?.filter { it.fromNumber != "support" }
            ?.sumOf { it.count }
            ?: 0
        // For example, badges 5 and value 3 give true, and equal counts give false.
        collector.emit(badgesCount - showNumbersCount > 0)
    }
}
