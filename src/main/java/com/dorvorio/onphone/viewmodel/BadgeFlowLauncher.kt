/*
 * Combines the view model's badge flows, the numbers-badge setting plus repository counts and
 * updates, and hands the result to launchCollect in viewModelScope.
 */
package com.dorvorio.onphone.viewmodel

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.utils.extensions.launchCollect
import kotlinx.coroutines.flow.combine

class BadgeFlowLauncher(private val model: RecentsVersionTwoViewModel) {
    fun launch() {
        combine(
            model.showNumbersBadgeFlow,
            model.badgeRepository.badgeCounts(),
            model.badgeRepository.badgeUpdates(),
            model.badgeCountTransform()
        ).launchCollect(model.viewModelScope)
    }
}
