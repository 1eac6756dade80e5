/*
 * Gson model of an error body for changing an eSIM data plan; each of its four keys is read as a
 * nullable string, null when absent.
 */
package com.dorvorio.onphone.domain.model.error

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EsimChangeDataPlanError(
    @SerializedName("amount")
    @Expose
    val amount: String?,
    @SerializedName("countries")
    @Expose
    val countries: String?,
    @SerializedName("user")
    @Expose
    val user: String?,
    @SerializedName("esim")
    @Expose
    val esim: String?,
)
