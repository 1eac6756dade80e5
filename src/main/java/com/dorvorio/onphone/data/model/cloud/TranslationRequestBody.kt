package com.dorvorio.onphone.data.model.cloud

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** A null source asks the service to detect the language. */
data class TranslationRequestBody(
    @Expose
    @SerializedName("q")
    val q: String,
    @Expose
    @SerializedName("source")
    val source: String?,
    @Expose
    @SerializedName("target")
    val target: String,
    @Expose
    @SerializedName("format")
    val format: String = "text"
)
