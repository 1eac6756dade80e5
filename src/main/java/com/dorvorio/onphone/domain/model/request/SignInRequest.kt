/*
 * Sign-in body: an access token plus a force flag fixed at true.
 */
package com.dorvorio.onphone.domain.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SignInRequest(@Expose @SerializedName("accessToken") val accessToken: String) {
    /**
     * Declared outside the constructor, so equals and copy ignore it.
     */
    @Expose
    @SerializedName("force")
    val force: Boolean = true
}
