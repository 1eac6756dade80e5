/*
 * Handles an earned reward by refreshing the reward repository and, only for a NEW source, waiting
 * for a confirmed reward to build congratulation data. It then increments a persisted success
 * counter and posts a CheckInRewardEvent on the effect channel found for the source, requesting a
 * review on the second success and every hundredth.
 */
package com.dorvorio.onphone.viewmodel.checkin

import androidx.core.content.edit
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.ChannelLookup
import unnamed.CheckInRewardEvent
import unnamed.Logger

object RewardEarnedBlock {
    @JvmStatic
    suspend operator fun invoke(viewModel: SharedCheckInRewardViewModel, source: SharedCheckInRewardViewModel.Source) {
        viewModel.rewardRepository.refresh()
        val congratsData = if (source == SharedCheckInRewardViewModel.Source.NEW) {
            // Wait up to a minute for the reward to be confirmed
            val reward = withTimeoutOrNull(60000L) {
                var currentReward = viewModel.rewardRepository.getReward()
                // Each pass re-reads after an update or 5 seconds, so a missed update delays
                // confirmation by at most 5 seconds; after 60 seconds reward is null.
                while (!currentReward.isConfirmed()) {
                    // Re-read the reward after the next update or after 5 seconds
                    withTimeoutOrNull(5000L) {
                        viewModel.rewardUpdates.awaitUpdate()
                    }
                    currentReward = viewModel.rewardRepository.getReward()
                }
                currentReward
            }
            if (reward != null) {
                viewModel.buildCongratsData(reward)
            } else {
                null
            }
        } else {
            null
        }
        val checkInRewardEffect = ChannelLookup.find(source, viewModel.effectChannels)
        val iRemoteConfigLocalPreferences = viewModel.localPreferences
        iRemoteConfigLocalPreferences.getPreferences().edit {
            putInt("successCheckInReviewShowCounter", iRemoteConfigLocalPreferences.getPreferences().getInt("successCheckInReviewShowCounter", 0) + 1)
        }
        // The counter is read after the increment, so the first success gives 1; counts 2 and 200
        // request a review, 150 does not.
        val successCheckInReviewShowCounter = iRemoteConfigLocalPreferences.getPreferences().getInt("successCheckInReviewShowCounter", 0)
        Logger.d("[Review Counter] successCheckInReviewCounter: $successCheckInReviewShowCounter")
        checkInRewardEffect.post(
            CheckInRewardEvent(
                shouldCallReview = successCheckInReviewShowCounter == 2 || successCheckInReviewShowCounter % 100 == 0,
                congratsData = congratsData
            )
        )
    }
}
