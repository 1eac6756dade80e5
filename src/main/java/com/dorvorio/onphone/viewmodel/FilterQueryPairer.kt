/*
 * Narrows a four-value combine result to the filter and query pair; the Unit and playing-state
 * arguments are ignored.
 */
package com.dorvorio.onphone.viewmodel

class FilterQueryPairer {
    fun pair(
        filter: RecentsVersionTwoViewModel.RecentsFilter,
        query: String,
        unit: Unit,
        playingState: RecentsVersionTwoViewModel.PlayingState
    ): Pair<RecentsVersionTwoViewModel.RecentsFilter, String> =
        Pair(filter, query)
}
