/*
 * Describes one eSIM parsed from JSON. Gson fills each var from the key in its SerializedName
 * annotation, and name and autoRenewCap may be null.
 */
package com.dorvorio.onphone.domain.model.response.esim

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * autoRenewCapInMb divides autoRenewCap by 1000000 and treats null as 0, so 250000000 gives 250.
 * isProviderTwilio lowercases provider and compares it with twilio.
 */
data class EsimResponse(
    @Expose
    @SerializedName("id")
    var id: Int,

    @Expose
    @SerializedName("name")
    var name: String?,

    @Expose
    @SerializedName("provider")
    var provider: String,

    @Expose
    @SerializedName("status")
    var status: String,

    @Expose
    @SerializedName("isInstalled")
    var isInstalled: Boolean,

    @Expose
    @SerializedName("remainingData")
    var remainingData: Double,

    @Expose
    @SerializedName("iccid")
    var iccid: String,

    @Expose
    @SerializedName("smdpPlusAddress")
    var smdpPlusAddress: String,

    @Expose
    @SerializedName("apn")
    var apn: String,

    @Expose
    @SerializedName("matchingId")
    var matchingId: String,

    @Expose
    @SerializedName("qrCodeData")
    var qrCodeData: String,

    @Expose
    @SerializedName("countries")
    var countries: List<String>,

    @Expose
    @SerializedName("isAutoRenewEnabled")
    var isAutoRenewEnabled: Boolean,

    @Expose
    @SerializedName("autoRenewCap")
    var autoRenewCap: Int?,

    @Expose
    @SerializedName("createdAt")
    var createdAt: Date
)
