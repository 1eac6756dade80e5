/*
 * Singleton analytic event number_chosen_screen_shown with one country text property, declared
 * through analyticProperty without a name argument.
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.property.analyticProperty

object NumberChosenScreenShown : AnalyticEvent("number_chosen_screen_shown") {
    var country by analyticProperty<String>()
}
