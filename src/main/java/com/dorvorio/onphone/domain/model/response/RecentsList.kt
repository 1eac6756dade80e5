/*
 * Gson wrapper that reads the JSON "data" array as a list of recents entries.
 */
package com.dorvorio.onphone.domain.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RecentsList(
    @Expose
    @SerializedName("data")
    val recents: List<RecentsResponse>
)
