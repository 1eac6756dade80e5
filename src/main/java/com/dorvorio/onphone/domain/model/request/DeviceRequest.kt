/*
 * Request body holding an optional push token plus a sandbox flag and a fixed "fcm" type.
 */
package com.dorvorio.onphone.domain.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DeviceRequest(
    @SerializedName("pushNotificationsDeviceId")
    @Expose
    val token: String? = null
) {
    /**
     * Properties declared in the body, unlike token, are left out of equals, hashCode and copy,
     * but Gson still serializes them.
     */
    @SerializedName("pushNotificationsSandbox")
    @Expose
    var sandbox: Boolean = false
        private set

    @SerializedName("pushNotificationsTokenType")
    @Expose
    val type: String = "fcm"

}
