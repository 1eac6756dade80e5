/*
 * Gson request body carrying a Google access token, with force always sent as true.
 */
package com.dorvorio.onphone.domain.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GoogleSignIn(
    @SerializedName("accessToken")
    @Expose
    val accessToken: String
) {
    @SerializedName("force")
    @Expose
    val force: Boolean = true
}
