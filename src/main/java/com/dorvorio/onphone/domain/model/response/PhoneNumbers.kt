/*
 * Pairs a type string with a number string, both mutable, as Gson reads them.
 */
package com.dorvorio.onphone.domain.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PhoneNumbers(
    @SerializedName("type")
    @Expose
    var type: String,
    @SerializedName("number")
    @Expose
    var number: String,
)
