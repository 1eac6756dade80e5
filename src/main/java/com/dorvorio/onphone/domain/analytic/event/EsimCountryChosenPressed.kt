/*
 * Each instance of this event records the chosen country as a String property.
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.property.analyticProperty

class EsimCountryChosenPressed : AnalyticEvent("esim_country_chosen_pressed") {

    var country by analyticProperty<String>()
}
