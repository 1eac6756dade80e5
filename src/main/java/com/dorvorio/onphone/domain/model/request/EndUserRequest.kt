/*
 * Gson request body pairing an end-user type with a free-form map of string field values.
 */
package com.dorvorio.onphone.domain.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EndUserRequest(
    @SerializedName("fields")
    @Expose
    val fields: Map<String, String>,

    @SerializedName("endUserType")
    @Expose
    val endUserType: String
)
