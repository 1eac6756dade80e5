/*
 * Runs the navigation collector while the owner is resumed, cancels it when the lifecycle drops
 * below resumed, and starts it again on each later resume.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import unnamed.NavigationEvent

internal suspend fun ObserveUiStateCollector(
    owner: LifecycleOwner, flow: Flow<NavigationEvent>, fragment: BaseSelectNewNumberCountryFragment
) {
    // This suspends until the owner is destroyed, so the caller's coroutine stays busy for that
    // whole time.
    owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        ObserveUiStateNavigationCollector(flow, fragment)
    }
}
