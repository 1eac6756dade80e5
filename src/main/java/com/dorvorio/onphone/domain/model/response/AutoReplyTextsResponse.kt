/*
 * Holds one named auto-reply text with its numeric id, parsed by Gson from JSON.
 */
package com.dorvorio.onphone.domain.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AutoReplyTextsResponse (
    @SerializedName("id") @Expose val id: Int,
    @SerializedName("name") @Expose val name: String,
    @SerializedName("text") @Expose val text: String,
    )
