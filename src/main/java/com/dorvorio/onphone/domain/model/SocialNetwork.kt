/*
 * Gson model that reads the JSON keys name and page_id; @Expose counts only when Gson skips fields
 * that lack it.
 */
package com.dorvorio.onphone.domain.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SocialNetwork(
    @Expose
    @SerializedName("name")
    val name: String,
    @Expose
    @SerializedName("page_id")
    val pageId: String
)
