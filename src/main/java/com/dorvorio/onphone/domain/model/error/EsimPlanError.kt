/*
 * Gson model for an error body with one nullable esim string; it is a plain class, so it has no
 * data-class equality.
 */
package com.dorvorio.onphone.domain.model.error

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EsimPlanError(
    @SerializedName("esim")
    @Expose
    val esim: String?,
)
