/*
 * Singleton event set_time with a single time property held as a String.
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.property.analyticProperty

object SetTime : AnalyticEvent("set_time") {
    var time by analyticProperty<String>()
}
