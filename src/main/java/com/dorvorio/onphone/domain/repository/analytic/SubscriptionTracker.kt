/*
 * Declares tracking calls for declining or choosing a subscription, and each is tagged with a
 * Place.
 */
package com.dorvorio.onphone.domain.repository.analytic

import com.dorvorio.onphone.domain.analytic.Place

interface SubscriptionTracker {
    fun logNoThanks(place: Place)
    fun logSubscribe(place: Place, subscription: String)
}
