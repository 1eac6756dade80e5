/*
 * Singleton event settings_button_pressed whose place property starts as Place.MyNumbers.
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.property.analyticProperty

object SettingsButtonClicked : AnalyticEvent("settings_button_pressed") {
    var place by analyticProperty<Place>()

    /**
     * An object's init runs once, on first access, so Place.MyNumbers is only the starting value
     * and any later assignment replaces it.
     */
    init {
        place = Place.MyNumbers
    }
}
