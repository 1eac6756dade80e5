package com.dorvorio.onphone.viewmodel

/** What the start-tab chooser shows: the tab the app opens with (stored as STARTUP_OPTION). */
data class StartUpChooserUiState(
    val startUpOption: StartUpChooserViewModel.StartAppOption = StartUpChooserViewModel.StartAppOption.Calls,
)
