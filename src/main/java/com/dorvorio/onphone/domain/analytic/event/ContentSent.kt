/*
 * Singleton event that records a sent item's Type in its type property, through analyticProperty
 * without a key.
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.Type
import com.dorvorio.onphone.domain.analytic.property.analyticProperty

object ContentSent : AnalyticEvent("content_sent") {
    var type by analyticProperty<Type>()
}
