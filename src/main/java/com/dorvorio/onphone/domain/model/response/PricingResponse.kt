/*
 * Gson model of call and SMS rates in which every field is nullable, so any part of the pricing
 * may come back as null.
 */
package com.dorvorio.onphone.domain.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PricingResponse(
    @Expose @SerializedName("calls")
    val calls: Calls?,

    @Expose @SerializedName("sms")
    val sms: Sms?
) {
    /**
     * Incoming calls have one flat rate, while outgoing calls have a min to max range.
     */
    data class Calls(
        @Expose @SerializedName("incoming")
        val incoming: Int?,

        @Expose @SerializedName("outgoing")
        val outgoing: Outgoing?
    )

    /**
     * Used by both Calls and Sms to hold their outgoing min and max rates.
     */
    data class Outgoing(
        @Expose @SerializedName("min")
        val min: Int?,

        @Expose @SerializedName("max")
        val max: Int?
    )

    data class Sms(
        @Expose @SerializedName("outgoing")
        val outgoing: Outgoing?
    )
}
