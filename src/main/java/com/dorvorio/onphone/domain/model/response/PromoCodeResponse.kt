/*
 * Gson model of a promo code as it arrives from the server. type is the raw string that
 * PromoCodeType.getByCode matches, and both times are numeric Long values.
 */
package com.dorvorio.onphone.domain.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PromoCodeResponse(
    @Expose @SerializedName("code") val code: String,
    @Expose @SerializedName("discount") val discount: Int,
    @Expose @SerializedName("type") val type: String,
    @Expose @SerializedName("availableProducts") val availableProducts: List<String>,
    @Expose @SerializedName("appliedAt") val appliedAt: Long,
    @Expose @SerializedName("expiresAt") val expiresAt: Long
)
