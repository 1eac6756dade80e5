/*
 * Singleton event whose Boolean bloggerLink passes blogger_link explicitly to analyticProperty.
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.property.analyticProperty

object GetStartedButtonClicked : AnalyticEvent("get_started_button_pressed") {

    var bloggerLink by analyticProperty<Boolean>("blogger_link")
}
