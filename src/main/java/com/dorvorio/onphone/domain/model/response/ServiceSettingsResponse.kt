/*
 * Holds service-wide feature switches parsed from JSON. Every property is nullable, so a key
 * missing from the payload leaves that property null, and callers must pick their own default.
 */
package com.dorvorio.onphone.domain.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ServiceSettingsResponse(
    @SerializedName("isRegulatoryBundlesRequired")
    @Expose
    val isRegulatoryBundlesRequired: Boolean?,

    @SerializedName("isCaptchaGlobalEnabled")
    @Expose
    val isCaptchaGlobalEnabled: Boolean?,

    @SerializedName("phonePrefixesWithEnabledCaptcha")
    @Expose
    val phonePrefixesWithEnabledCaptcha: ArrayList<String>?,

    @SerializedName("isVideoCallsEnabled")
    @Expose
    val isVideoCallsEnabled: Boolean?,

    @SerializedName("isEsimEnabled")
    @Expose
    val isEsimEnabled: Boolean?,

    @SerializedName("isCheckInRequiresSubscription")
    @Expose
    val isCheckInRequiresSubscription: Boolean?
)
