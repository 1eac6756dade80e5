/*
 * Forwards to a wrapped downstream collector only the user number responses whose id is non-empty.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.domain.model.response.UserNumberResponse
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredUserNumberCollector(
    private val downstream: FlowCollector<UserNumberResponse>
) : FlowCollector<UserNumberResponse> {
    override suspend fun emit(value: UserNumberResponse) {
        // A response with an empty id is dropped silently and nothing is emitted for it.
        if (value.id.isNotEmpty()) {
            downstream.emit(value)
        }
    }
}
