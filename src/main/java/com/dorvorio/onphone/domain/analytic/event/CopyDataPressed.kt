/*
 * Singleton copy_data_pressed event whose type property is preset on first access.
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.property.analyticProperty

object CopyDataPressed : AnalyticEvent("copy_data_pressed") {

    var type by analyticProperty<String>()

    init {
        type = "activation_code"
    }
}
