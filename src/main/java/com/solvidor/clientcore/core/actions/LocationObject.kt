/*
 * Holds a serializable location whose coordinates are strings, with optional name and address,
 * built either directly or from a message location event.
 */
package com.solvidor.clientcore.core.actions

import com.solvidor.clientcore.core.api.models.MessageLocationEvent
import kotlinx.serialization.Serializable

@Serializable
data class LocationObject(
    val longitude: String,
    val latitude: String,
    val name: String? = null,
    val address: String? = null
) {
    companion object {
        /**
         * Makes LocationObject(location) read like a constructor call by passing the event's
         * longitude, latitude, name and address in that order.
         */
        operator fun invoke(location: MessageLocationEvent.Location): LocationObject {
            return LocationObject(location.longitude, location.latitude, location.name, location.address)
        }
    }
}
