/*
 * Singleton event named no_ad_screen_shown that carries a string noAdLog under the key no_ad_log.
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.property.analyticProperty

object CheckInError : AnalyticEvent("no_ad_screen_shown") {
    var noAdLog by analyticProperty<String>("no_ad_log")
}
