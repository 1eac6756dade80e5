/*
 * Gson request body for identity settings; all constructor fields are nullable and default to
 * null, and Gson's default settings omit null fields from the JSON.
 */
package com.dorvorio.onphone.domain.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class IdentityRequest(
    @SerializedName("utcOffset")
    @Expose
    val utcOffset: String? = null,
    @SerializedName("pushNotificationsDeviceId")
    @Expose
    val token: String? = null,

    @SerializedName("isCheckInDailyReminderEnabled")
    @Expose
    val isCheckInDailyReminderEnabled: Boolean? = null,

    @SerializedName("devicesLifetimeInDays")
    @Expose
    val devicesLifetimeInDays: Int? = null,

    @SerializedName("email")
    @Expose
    val email: String? = null

    ) {

    /**
     * Always "fcm", because it is declared in the body rather than the constructor.
     */
    @SerializedName("pushNotificationsTokenType")
    @Expose
    val type: String = "fcm"
}
