/*
 * Singleton event, so a set place persists between uses until reassigned.
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.property.analyticProperty

object GetMoreClicked : AnalyticEvent("get_more_button_pressed") {

    var place by analyticProperty<String>()
}
