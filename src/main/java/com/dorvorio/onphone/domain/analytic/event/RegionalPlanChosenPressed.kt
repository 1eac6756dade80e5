/*
 * Event regional_plan_chosen_pressed is declared as a class, not an object, so each instance
 * carries its own region value.
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.property.analyticProperty

class RegionalPlanChosenPressed : AnalyticEvent("regional_plan_chosen_pressed") {
    var region by analyticProperty<String>()
}
