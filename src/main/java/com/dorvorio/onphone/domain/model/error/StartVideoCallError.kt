/*
 * Gson model for a video-call start error whose text may arrive under any of five keys.
 */
package com.dorvorio.onphone.domain.model.error

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class StartVideoCallError(
    @SerializedName("message") @Expose
    val message: String? = null,
    @SerializedName("withNumber") @Expose
    val withNumber: String? = null,
    @SerializedName("to") @Expose
    val to: String? = null,
    @SerializedName("user") @Expose
    val user: String? = null,
    @SerializedName("error") @Expose
    val error: String? = null,
) {
    /**
     * Takes the first non-null field in declared order, so with message null, to "x" and user "y"
     * it yields "x"; null only when all five are null.
     */
    val errorMessage: String?
        get() = message ?: withNumber ?: to ?: user ?: error
}
