/*
 * Singleton get_more_button_pressed event; being an object, its place value persists between sends
 * until overwritten.
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.property.analyticProperty

object GetMoreButtonPressed : AnalyticEvent("get_more_button_pressed") {
    var place by analyticProperty<String>("place")
}
