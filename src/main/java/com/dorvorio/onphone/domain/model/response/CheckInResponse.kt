package com.dorvorio.onphone.domain.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * minRewardAmount and maxRewardAmount give the range a check-in reward falls within.
 */
data class CheckInResponse(
    @SerializedName("minRewardAmount") @Expose val minRewardAmount: Int,
    @SerializedName("maxRewardAmount") @Expose val maxRewardAmount: Int,
    @SerializedName("dailyStepAmount") @Expose val dailyStepAmount: Int,
    @SerializedName("streakLength") @Expose val streakLength: Int,
    @SerializedName("isCheckedToday") @Expose val isCheckedToday: Boolean,
    )
