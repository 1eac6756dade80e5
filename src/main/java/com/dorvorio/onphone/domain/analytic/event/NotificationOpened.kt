/*
 * Singleton event; its notificationType stays set between uses until reassigned.
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.NotificationOpenedType
import com.dorvorio.onphone.domain.analytic.property.analyticProperty

object NotificationOpened : AnalyticEvent("notification_opened") {

    /**
     * Passes notification_name explicitly, unlike the Kotlin property name.
     */
    var notificationType by analyticProperty<NotificationOpenedType>("notification_name")
}
