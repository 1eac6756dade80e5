/*
 * Every parameter has a default, so a missing hasBeenPurchased flag reads as false.
 */
package com.dorvorio.onphone.domain.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BuyNumberResponse(
    @SerializedName("hasBeenPurchased") @Expose val hasBeenPurchased: Boolean = false,
)
