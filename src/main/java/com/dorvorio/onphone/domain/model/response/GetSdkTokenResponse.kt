/*
 * Wraps the single token string that Gson reads from the JSON token key.
 */
package com.dorvorio.onphone.domain.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetSdkTokenResponse(@Expose @SerializedName("token") val token: String)
