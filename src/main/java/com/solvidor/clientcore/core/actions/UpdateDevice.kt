/*
 * Holds the device type read from the JSON response to a device update request.
 */
package com.solvidor.clientcore.core.actions

import kotlinx.serialization.Serializable

@Serializable
internal data class UpdateDevice(val device_type: String): ApiResponse
