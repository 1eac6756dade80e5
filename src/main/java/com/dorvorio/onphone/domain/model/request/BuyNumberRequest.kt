/*
 * Describes a number purchase as a Gson request body: number, numberType and provider must be
 * non-null, while the other five fields are nullable.
 */
package com.dorvorio.onphone.domain.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BuyNumberRequest(
    @SerializedName("number")
    @Expose
    val number: String,

    @SerializedName("numberType")
    @Expose
    val numberType: String,

    @SerializedName("periodId")
    @Expose
    val periodId: Int?,

    @SerializedName("addressId")
    @Expose
    val addressId: String?,

    @SerializedName("endUserId")
    @Expose
    val endUserId: String?,

    @SerializedName("documentsIds")
    @Expose
    val documentsIds: List<String>?,

    @SerializedName("endUserType")
    @Expose
    val endUserType: String?,

    @SerializedName("provider")
    @Expose
    val provider: String
)
