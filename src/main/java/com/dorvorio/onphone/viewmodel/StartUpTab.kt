/*
 * Sets uiState's selectedTab from the stored STARTUP_OPTION preference and treats a missing value
 * as Calls.
 */
package com.dorvorio.onphone.viewmodel

private fun RecentsVersionTwoViewModel.applyStartUpTab() {
    val currentState = uiState.value
    uiState.value = currentState.copy(
        // Calls opens tab 1; any other option opens tab 0
        selectedTab = when (
            StartUpChooserViewModel.StartAppOption.valueOf(
                appPrefs.prefs.getString(
                    "STARTUP_OPTION",
                    StartUpChooserViewModel.StartAppOption.Calls.name
                ) ?: StartUpChooserViewModel.StartAppOption.Calls.name
            )
        ) {
            StartUpChooserViewModel.StartAppOption.Calls -> 1
            else -> {
                // Call badges are refreshed only when the start option is not Calls, and then tab
                // 0 is chosen.
                updateCallBadges()
                0
            }
        }
    )
}
