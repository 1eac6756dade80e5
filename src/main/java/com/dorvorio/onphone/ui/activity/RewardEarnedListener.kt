/*
 * Tells MainActivity to show reward feedback for the ad type given at construction whenever the
 * user earns a reward.
 */
package com.dorvorio.onphone.ui.activity

import com.dorvorio.onphone.domain.model.AdMobType
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

class RewardEarnedListener(
    private val activity: MainActivity,
    private val type: AdMobType,
) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(item: RewardItem) {
        activity.showRewardFeedback(type)
    }
}
