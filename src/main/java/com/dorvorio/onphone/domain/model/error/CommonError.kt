/*
 * Gson model for an error body that holds a single nullable error string.
 */
package com.dorvorio.onphone.domain.model.error

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CommonError(
    @SerializedName("error")
    @Expose
    val error: String?,
)
