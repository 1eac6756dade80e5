/*
 * Carries phone-number settings as a Gson request body, with every setting nullable and defaulting
 * to null. Two values are derived at construction. endUserType comes from isAutoRenewEnabled, and
 * businessHoursMap comes from the transient businessHours list, which is serialized in that list's
 * place.
 */
package com.dorvorio.onphone.domain.model.request

import com.dorvorio.onphone.domain.model.response.BusinessHoursResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * endUserType defaults to "individual" whenever isAutoRenewEnabled is non-null, whether true or
 * false, unless it is passed explicitly. In businessHoursMap, two entries with the same day
 * collapse to one key holding the earlier entry. A null businessHours yields a null map.
 */
data class UserNumberRequest(
    @Expose
    @SerializedName("isRecordingEnabled")
    val isRecordingEnabled: Boolean? = null,
    @Expose
    @SerializedName("isAutoRenewalEnabled")
    val isAutoRenewEnabled: Boolean? = null,
    @Expose
    @SerializedName("name")
    val name: String? = null,
    @Expose
    @SerializedName("isForwardingEnabled")
    val isForwardingEnabled: Boolean? = null,
    @Expose
    @SerializedName("forwardingPhoneNumber")
    val forwardingNumber: String? = null,
    @Expose
    @SerializedName("voiceMailLanguage")
    val voiceMailLanguage: String? = null,
    @Expose
    @SerializedName("isVoiceMailEnabled")
    val isVoiceMailEnabled: Boolean? = null,
    @Expose
    @SerializedName("voiceMailType")
    val voiceMailType: Int? = null,
    @Expose
    @SerializedName("isBusinessHoursEnabled")
    val isBusinessHoursEnabled: Boolean? = null,
    @Expose
    @SerializedName("endUserType")
    val endUserType: String? = if (isAutoRenewEnabled != null) "individual" else null,
    @Transient
    val businessHours: List<BusinessHoursResponse>? = null,
    @Expose
    @SerializedName("callsAutoReplyTextId")
    val callsAutoReplyTextId: Int? = null,
    @Expose
    @SerializedName("messagesAutoReplyTextId")
    val messagesAutoReplyTextId: Int? = null
) {
    // Serialized form of businessHours: first entry per day, keyed by the day as text
    @Expose
    @SerializedName("businessHours")
    val businessHoursMap: Map<String, BusinessHoursResponse>? =
        businessHours?.groupBy { it.day.toString() }?.mapValues { it.value.first() }
}
