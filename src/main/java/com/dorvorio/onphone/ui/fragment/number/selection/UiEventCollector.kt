/*
 * Turns OtherViewModel events collected from a flow into navigation on the given OtherFragment.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.viewmodel.OtherViewModel.OtherEvent
import kotlinx.coroutines.flow.FlowCollector

class UiEventCollector<T>(val fragment: OtherFragment) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every emitted value is cast to OtherEvent, so a flow of any other type throws
        // ClassCastException; ToSelectService passes its query into the social network selection
        // action.
        when (val event = value as OtherEvent) {
            is OtherEvent.ToSelectCountry -> with(OtherFragment) { fragment.sendAndNavigate() }
            is OtherEvent.ToSelectService -> {
                navigateSafely(fragment.navController(), AppNavDirections.SelectSocialNetworkAction(event.query))
            }
        }
    }
}
