/*
 * Holds an account identity that Gson maps from JSON, with each @SerializedName giving the JSON
 * key. Only email, utcOffset and the subscription expiry are declared nullable. Gson does not
 * enforce Kotlin non-null types, so a missing key can still leave other fields null, zero or
 * false. How the Date fields are read depends on the Gson configuration.
 */
package com.dorvorio.onphone.domain.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Two property names differ from their JSON keys (subscriptionExpiresAt,
 * canPurchaseSubscriptionalNumber), so renaming a property here never changes the wire key.
 */
data class IdentityResponse(@Expose @SerializedName("id") val id: Int,
                            @Expose @SerializedName("email") val email: String?,
                            @Expose @SerializedName("isBlocked") val isBlocked: Boolean,
                            @Expose @SerializedName("utcOffset") val utcOffset: String?,
                            @Expose @SerializedName("credits") val credits: Int,
                            @Expose @SerializedName("subscriptionExpiresAt") val subscriptionExpiredAt: Date?,
                            @Expose @SerializedName("isSubscriptionActive") val isSubscriptionActive: Boolean,
                            @Expose @SerializedName("canPurchaseSubscriptionalNumber") val canPurchaseSubscriptionNumber: Boolean,
                            @Expose @SerializedName("isCheckInDailyReminderEnabled") val isCheckInDailyReminderEnabled: Boolean,
                            @Expose @SerializedName("createdAt") val createdAt: Date,
                            @Expose @SerializedName("devicesLifetimeInDays") val devicesLifetimeInDays: Int,
                            @Expose @SerializedName("logins") val logins: List<Logins>)
