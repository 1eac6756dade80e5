package com.dorvorio.onphone.ui.fragment.main.settings.sheets

import unnamed.AiSettingsEvents
import unnamed.AnalyticsTracker

/**
 * Records one SheetShown event on the given tracker each time it is called.
 */
private fun AiSettingsBottomSheetEffect(viewModel: AnalyticsTracker) {
    viewModel.track(AiSettingsEvents.SheetShown)
}
