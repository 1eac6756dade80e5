/*
 * Singleton event for a try-now press; assigning place stores the place's name under the "place"
 * key.
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.property.analyticProperty

object TryNowButtonClicked :  AnalyticEvent("try_now_button_pressed") {
    var place by analyticProperty<TryNowButtonClicked, Place>()
}
