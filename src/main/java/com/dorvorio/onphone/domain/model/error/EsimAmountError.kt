/*
 * Error body parsed by Gson, holding the optional string in the amount field.
 */
package com.dorvorio.onphone.domain.model.error

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EsimAmountError(
    @SerializedName("amount")
    @Expose
    val amount: String?
)
