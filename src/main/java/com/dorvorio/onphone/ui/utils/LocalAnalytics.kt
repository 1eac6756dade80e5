/*
 * Composition-local AnalyticTracker that falls back to AnalyticTrackerImpl when no provider
 * supplies one.
 */
package com.dorvorio.onphone.ui.utils

import androidx.compose.runtime.compositionLocalOf
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker

val LocalAnalytics = compositionLocalOf<AnalyticTracker> {
    AnalyticTrackerImpl()
}
