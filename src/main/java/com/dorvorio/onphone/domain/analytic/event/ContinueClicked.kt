/*
 * Each instance of this event holds its own place, goal, suggestion and bloggerLink values through
 * analyticProperty delegates.
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.property.analyticProperty

class ContinueClicked : AnalyticEvent("continue_button_pressed") {

    var place by analyticProperty<Place>()
    var goal by analyticProperty<String>()
    var suggestion by analyticProperty<String>()
    var bloggerLink by analyticProperty<Boolean>()
}
