/*
 * Reports whether the trial is already applied, read from isTrialAlreadyApplied.
 */
package com.dorvorio.onphone.domain.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TrialUsageResponse(
        @SerializedName("isTrialAlreadyApplied")
        @Expose val isTrialApplied: Boolean
)
