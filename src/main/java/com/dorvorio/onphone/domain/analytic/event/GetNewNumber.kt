/*
 * Singleton event; its Place-typed place persists across uses until overwritten.
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.property.analyticProperty

object GetNewNumber : AnalyticEvent("get_new_number_button_pressed") {

    var place by analyticProperty<Place>()
}
