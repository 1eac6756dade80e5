/*
 * Singleton event whose content property takes a Type, such as Type.Pdf or Type.Camera, through
 * analyticProperty.
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.Type
import com.dorvorio.onphone.domain.analytic.property.analyticProperty

object ContentForSendingClicked : AnalyticEvent("content_for_sending_button_pressed") {
    var content by analyticProperty<Type>()
}
