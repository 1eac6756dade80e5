/*
 * Gson maps the code key to a nullable string; a missing key gives null.
 */
package com.dorvorio.onphone.domain.model.error

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserCodeError(
    @SerializedName("code") @Expose
    val code: String?,
)
