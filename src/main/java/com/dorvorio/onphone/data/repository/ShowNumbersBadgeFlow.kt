/*
 * Turns each Int from the wrapped flow into a Boolean through ShowNumbersBadgeCollector, which
 * rereads the badges for every value.
 */
package com.dorvorio.onphone.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ShowNumbersBadgeFlow(
    private val flow: Flow<Int>,
    private val repository: BadgeRepository,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) =
        flow.collect(ShowNumbersBadgeCollector(collector, repository))
}
