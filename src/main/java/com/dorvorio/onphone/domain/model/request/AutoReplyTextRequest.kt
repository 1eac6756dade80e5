/*
 * Pairs a name with a text body for a request, serialized by Gson under the keys shown.
 */
package com.dorvorio.onphone.domain.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AutoReplyTextRequest(
    @SerializedName("name")
    @Expose
    val name: String,

    @SerializedName("text")
    @Expose
    val text: String
)
