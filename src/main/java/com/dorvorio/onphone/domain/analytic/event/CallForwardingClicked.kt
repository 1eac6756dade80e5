/*
 * Singleton event whose Place property is set to Place.MyNumbers once, when the object is created.
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.property.analyticProperty

object CallForwardingClicked : AnalyticEvent("call_forwarding_pressed") {
    var place by analyticProperty<Place>()

    /**
     * Runs only once per process, so a later assignment to place stays until it is overwritten
     * again.
     */
    init {
        place = Place.MyNumbers
    }
}
