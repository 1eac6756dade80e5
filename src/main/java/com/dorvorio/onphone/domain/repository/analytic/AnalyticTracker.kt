/*
 * Declares an analytics sink that logs events one at a time and sets user properties separately.
 */
package com.dorvorio.onphone.domain.repository.analytic

import com.dorvorio.onphone.domain.analytic.event.AnalyticEvent
import com.dorvorio.onphone.domain.analytic.property.UserProperty

interface AnalyticTracker {
    fun log(event: AnalyticEvent)
    fun setUserProperties(property: UserProperty)
}
