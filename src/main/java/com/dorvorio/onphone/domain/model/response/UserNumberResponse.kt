/*
 * Holds a phone number belonging to the user, as read from JSON by Gson through the
 * @SerializedName keys, together with its expiry, purchase, voicemail, business-hours, forwarding
 * and auto-reply settings. The voicemail type arrives as a raw integer and is turned into a
 * VoicemailType only when the voiceMailType property is read. The nested capabilities object says
 * whether the number supports voice and SMS.
 */
package com.dorvorio.onphone.domain.model.response

import com.dorvorio.onphone.domain.model.VoicemailType
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

data class UserNumberResponse(
    @Expose @SerializedName("id") val id: String,
    @Expose @SerializedName("provider") val provider: String,
    @Expose @SerializedName("number") val number: String,
    @Expose @SerializedName("type") val numberType: NumberType,
    @Expose @SerializedName("isExpired") val isExpired: Boolean,
    @Expose @SerializedName("countryCode") val countryCode: String,
    @Expose @SerializedName("token") val token: String?,
    @Expose @SerializedName("addressId") val addressId: String?,
    @Expose @SerializedName("capabilities") val capabilities: CapabilitiesResponse,

    @Expose @SerializedName("expiresAt") val expiresAt: Date?,
    @Expose @SerializedName("isSubscriptional") val isSubscriptional: Boolean,
    @Expose @SerializedName("purchasedAt") val purchasedAt: Date,
    @Expose @SerializedName("name") val name: String?,
    @Expose @SerializedName("canPurchase") val canPurchase: Boolean,


    @Expose @SerializedName("isRecordingEnabled") val isRecordingEnabled: Boolean,
    @Expose @SerializedName("isAutoRenewalEnabled") val isAutoRenewalEnabled: Boolean,
    @Expose @SerializedName("isVoiceMailEnabled") val isVoiceMailEnabled: Boolean,
    @Expose @SerializedName("voiceMailType") val voiceMailTypeId: Int? = null,
    @Expose @SerializedName("voiceMailLanguage") val voiceMailLanguage: String? = null,
    @Expose @SerializedName("voiceMailText") val voiceMailText: String? = null,
    @Expose @SerializedName("voiceMailAudio") val voiceMailAudio: String? = null,
    @Expose @SerializedName("isBusinessHoursEnabled") val isBusinessHoursEnabled: Boolean,
    @Expose @SerializedName("businessHours") val businessHours: List<BusinessHoursResponse>?,
    @Expose @SerializedName("isForwardingEnabled") val isForwardingEnabled: Boolean,
    @Expose @SerializedName("callsAutoReplyTextId") val callsAutoReplyTextId: Int?,
    @Expose @SerializedName("messagesAutoReplyTextId") val messagesAutoReplyTextId: Int?,
    @Expose @SerializedName("forwardingPhoneNumber") val forwardingNumber: String?,

    var isSelected: Boolean = false,
    @Expose @SerializedName("voiceSdk") val voiceSdk: String? = null,
) {
    // Computed on every read rather than stored, so it always follows voiceMailTypeId. For
    // example, a null id gives VoicemailType.Default.
    val voiceMailType: VoicemailType
        get() = if (voiceMailTypeId != null) {
            // When from returns null for an id, Default is used instead, so callers never receive
            // null.
            VoicemailType.from(voiceMailTypeId) ?: VoicemailType.Default
        } else VoicemailType.Default

    // Maps the JSON keys "voice" and "sms" onto canVoice and canSms.
    data class CapabilitiesResponse(
        @Expose @SerializedName("voice") val canVoice: Boolean,
        @Expose @SerializedName("sms") val canSms: Boolean,
    )
}
