/*
 * Singleton event with a Place property; no init block sets it, so each caller chooses the place.
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.property.analyticProperty

object CloseButtonClicked : AnalyticEvent("close_button_pressed") {
    var place by analyticProperty<Place>()
}
