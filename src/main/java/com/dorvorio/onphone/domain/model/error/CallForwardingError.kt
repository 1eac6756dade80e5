/*
 * Gson model for an error body whose only key, isForwardingEnabled, is read as a nullable string.
 */
package com.dorvorio.onphone.domain.model.error

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CallForwardingError(
    @SerializedName("isForwardingEnabled")
    @Expose
    val isForwardingEnabled: String?,
)
