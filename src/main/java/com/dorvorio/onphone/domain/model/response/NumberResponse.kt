/*
 * Describes one phone number as Gson reads it from JSON: its digits, NumberType, provider with
 * optional ProviderParams, flags for featured, regulated and buyer eligibility, voice and SMS
 * support, and its Tariffs.
 */
package com.dorvorio.onphone.domain.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Since number is a Long it holds bare digits without formatting; the JSON key canSms becomes
 * canSMS, and tariffs is empty when the constructor omits it.
 */
data class NumberResponse(
    @SerializedName("number")
    @Expose
    val number: Long,
    @SerializedName("numberType")
    @Expose
    val numberType: NumberType,
    @SerializedName("provider")
    @Expose
    val provider: String,
    @SerializedName("providerParams")
    @Expose
    val providerParams: ProviderParams?,
    @SerializedName("canBeUsedAsSubscriptional")
    @Expose
    val canBeUsedAsSubscriptional: Boolean,
    @SerializedName("isFeatured")
    @Expose
    val isFeatured: Boolean,
    @SerializedName("isRegulated")
    @Expose
    val isRegulated: Boolean,
    @SerializedName("isSellableToIndividuals")
    @Expose
    val isSellableToIndividuals: Boolean,
    @SerializedName("isSellableToBusinesses")
    @Expose
    val isSellableToBusinesses: Boolean,
    @SerializedName("canVoice")
    @Expose
    val canVoice: Boolean,
    @SerializedName("canSms")
    @Expose
    val canSMS: Boolean,
    @SerializedName("tariffs")
    @Expose
    val tariffs: List<Tariffs> = listOf(),
)
