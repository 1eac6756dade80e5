/*
 * Converts a stored NumberEntity back into a UserNumberResponse, so a number read from the
 * database has the same shape as the response model.
 */
package com.dorvorio.onphone.data.database.model

import com.dorvorio.onphone.domain.model.response.UserNumberResponse

/**
 * Each entity field is passed through unchanged, with two exceptions. The flat flags canVoice and
 * canSms are regrouped into a nested CapabilitiesResponse, and voiceMailType becomes
 * voiceMailTypeId. A new column on NumberEntity is not carried over until it is added here as
 * well.
 */
fun NumberEntity.toUserNumberResponse() =
    UserNumberResponse(
        id = this.id,
        provider = this.provider,
        number = this.number,
        numberType = this.numberType,
        isExpired = this.isExpired,
        countryCode = this.countryCode,
        token = this.token,
        addressId = this.addressId,
        capabilities = UserNumberResponse.CapabilitiesResponse(
            canVoice = this.canVoice,
            canSms = this.canSms
        ),
        expiresAt = this.expiresAt,
        isSubscriptional = this.isSubscriptional,
        purchasedAt = this.purchasedAt,
        name = this.name,
        canPurchase = this.canPurchase,
        isRecordingEnabled = this.isRecordingEnabled,
        isAutoRenewalEnabled = this.isAutoRenewalEnabled,
        isVoiceMailEnabled = this.isVoiceMailEnabled,
        voiceMailTypeId = this.voiceMailType,
        voiceMailLanguage = this.voiceMailLanguage,
        voiceMailText = this.voiceMailText,
        voiceMailAudio = this.voiceMailAudio,
        isBusinessHoursEnabled = this.isBusinessHoursEnabled,
        businessHours = this.businessHours,
        isForwardingEnabled = this.isForwardingEnabled,
        callsAutoReplyTextId = this.callsAutoReplyTextId,
        messagesAutoReplyTextId = this.messagesAutoReplyTextId,
        forwardingNumber = this.forwardingNumber,
        isSelected = this.isSelected
    )
