/*
 * Singleton event with an Int day property delegated to analyticProperty without an explicit key.
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.property.analyticProperty

object CheckInClicked : AnalyticEvent("checkin_button_pressed") {
    var day by analyticProperty<Int>()
}
