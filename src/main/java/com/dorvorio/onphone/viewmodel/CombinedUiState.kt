/*
 * Combines the given flows and rebuilds a full UiState through emitUiState on each new value,
 * which reads the values by their position.
 */
package com.dorvorio.onphone.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combineTransform

@Suppress("UNCHECKED_CAST")
internal fun combinedUiState(
    flows: Array<Flow<Any?>>
): Flow<ContactsViewModelV2.UiState> =
    combineTransform(*flows) { values ->
        emitUiState(values)
    }
