/*
 * Gson model of an error body for buying a number; each nullable string is read from the JSON key
 * named in its annotation and stays null when that key is missing.
 */
package com.dorvorio.onphone.domain.model.error

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BuyNumberError(
    @SerializedName("number")
    @Expose
    val number: String?,
    @SerializedName("periodId")
    @Expose
    val periodId: String?,
    @SerializedName("addressId")
    @Expose
    val addressId: String?,
    @SerializedName("endUserId")
    @Expose
    val endUserId: String?,
    @SerializedName("documentsIds")
    @Expose
    val documentsIds: String?,
)
