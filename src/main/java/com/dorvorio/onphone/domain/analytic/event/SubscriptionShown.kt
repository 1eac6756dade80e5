/*
 * Subscription-screen event whose name the caller picks for each instance, unlike the singleton
 * events. Assigning source, type or bloggerLink stores params under those property names, with
 * bloggerLink as "true" or "false".
 */
package com.dorvorio.onphone.domain.analytic.event

import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.Type
import com.dorvorio.onphone.domain.analytic.property.analyticProperty

class SubscriptionShown(eventName: String) : AnalyticEvent(eventName) {
    var source by analyticProperty<SubscriptionShown, Place>()
    var type by analyticProperty<SubscriptionShown, Type>()
    var bloggerLink by analyticProperty<SubscriptionShown, Boolean>()
}
