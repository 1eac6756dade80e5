package com.dorvorio.onphone.ui.utils

import com.dorvorio.onphone.domain.analytic.event.AnalyticEvent
import com.dorvorio.onphone.domain.repository.analytic.AnalyticTracker
import com.dorvorio.onphone.domain.analytic.property.UserProperty
import timber.log.Timber

/**
 * The tracker composables get where no screen provides the app's one: events only go to the log.
 */
class AnalyticTrackerImpl : AnalyticTracker {
    override fun log(event: AnalyticEvent) {
        Timber.d("analytics event %s", event)
    }

    override fun setUserProperties(property: UserProperty) {
        Timber.d("analytics user property %s", property)
    }
}
