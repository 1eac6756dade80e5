/*
 * Singleton event for a no-thanks press; assigning place stores the place's name under the "place"
 * key.
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.property.analyticProperty

object SubscribeNoThanksClicked : AnalyticEvent("no_thanks_button_pressed") {
    var place by analyticProperty<SubscribeNoThanksClicked, Place>()
}
