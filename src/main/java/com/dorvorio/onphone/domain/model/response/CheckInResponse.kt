/*
 * Carries daily check-in data parsed by Gson: reward bounds, daily step, streak and today's
 * status, with separate reward bounds and steps for the free and subscription tiers.
 */
package com.dorvorio.onphone.domain.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CheckInResponse(
    @SerializedName("minRewardAmount") @Expose val minRewardAmount: Int,
    @SerializedName("maxRewardAmount") @Expose val maxRewardAmount: Int,
    @SerializedName("dailyStepAmount") @Expose val dailyStepAmount: Int,
    @SerializedName("streakLength") @Expose val streakLength: Int,
    @SerializedName("isCheckedToday") @Expose val isCheckedToday: Boolean,
    @SerializedName("streakAmount") @Expose val streakAmount: Int = 0,
    @SerializedName("minFreeRewardAmount") @Expose val minFreeRewardAmount: Int = 0,
    @SerializedName("maxFreeRewardAmount") @Expose val maxFreeRewardAmount: Int = 0,
    @SerializedName("dailyFreeStepAmount") @Expose val dailyFreeStepAmount: Int = 0,
    @SerializedName("minSubscriptionRewardAmount") @Expose val minSubscriptionRewardAmount: Int = 0,
    @SerializedName("maxSubscriptionRewardAmount") @Expose val maxSubscriptionRewardAmount: Int = 0,
    @SerializedName("dailySubscriptionStepAmount") @Expose val dailySubscriptionStepAmount: Int = 0,
    )
