/*
 * Singleton event send_button_pressed with two text properties, place and brandNeeded, each given
 * an explicit name argument to analyticProperty.
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.property.analyticProperty

object OtherSendPressed : AnalyticEvent("send_button_pressed") {
    var place by analyticProperty<String>("place")
    var brandNeeded by analyticProperty<String>("brand_needed")
}
