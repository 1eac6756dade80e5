/*
 * Update body for an eSIM: name, auto-renew switch and renewal cap.
 */
package com.dorvorio.onphone.domain.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so any subset can be given.
 */
data class UpdateEsimNameRequest(
    @Expose @SerializedName("name") val name: String? = null,
    @Expose @SerializedName("enableAutoRenew") val enableAutoRenew: Boolean? = null,
    @Expose @SerializedName("autoRenewCap") val autoRenewCap: Int? = null
)
