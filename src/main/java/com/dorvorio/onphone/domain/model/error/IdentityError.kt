/*
 * Gson model for an error body that holds one nullable email string.
 */
package com.dorvorio.onphone.domain.model.error

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class IdentityError(
    @SerializedName("email")
    @Expose
    val email: String?,
)
