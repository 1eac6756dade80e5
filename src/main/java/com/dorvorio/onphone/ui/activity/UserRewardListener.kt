package com.dorvorio.onphone.ui.activity

import com.dorvorio.onphone.domain.model.AdMobType
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

/**
 * Notifies [MainActivity] when a user earns an ad reward.
 */
class UserRewardListener(private val activity: MainActivity, private val type: AdMobType) : OnUserEarnedRewardListener {

    /**
     * Passes the ad type of the earned reward to the activity.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        // The reward item's amount and type are unused; only the AdMobType given at construction
        // is passed on.
        activity.showRewardFeedback(type)
    }
}
