/*
 * Passes each navigation event from the flow to the fragment's handleEvent, in the order they
 * arrive, until cancelled.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import kotlinx.coroutines.flow.Flow
import unnamed.NavigationEvent

internal suspend fun ObserveUiStateNavigationCollector(
    flow: Flow<NavigationEvent>, fragment: BaseSelectNewNumberCountryFragment
) {
    flow.collect {
        fragment.handleEvent(it)
    }
}
