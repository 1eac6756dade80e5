/*
 * Gson request body holding one boolean, serialized under the JSON key enableAutoRenew.
 */
package com.dorvorio.onphone.domain.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdateEsimAutoRenewRequest(
    @Expose @SerializedName("enableAutoRenew") val enableAutoRenew: Boolean
)
