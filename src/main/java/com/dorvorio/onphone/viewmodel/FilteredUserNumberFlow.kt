/*
 * Provides a cold flow that re-collects its upstream through a FilteredUserNumberCollector on
 * every collection, so downstream sees only responses with a non-empty id.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class FilteredUserNumberFlow(
    private val upstream: Flow<UserNumberResponse>
) : Flow<UserNumberResponse> {
    override suspend fun collect(downstream: FlowCollector<UserNumberResponse>) {
        upstream.collect(
            FilteredUserNumberCollector(
                downstream = downstream
            )
        )
    }
}
