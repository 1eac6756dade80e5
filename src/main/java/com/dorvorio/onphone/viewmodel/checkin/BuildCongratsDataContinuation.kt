/*
 * Holds a reward, a resumed value and flag bits; invoking it stores the value, sets labelBits' top
 * bit and calls buildCongratsData with null.
 */
package com.dorvorio.onphone.viewmodel.checkin

import unnamed.CheckInReward

private class BuildCongratsDataContinuation(
    private val viewModel: SharedCheckInRewardViewModel,
) {
    var reward: CheckInReward? = null
    var result: Any? = null
    var labelBits: Int = 0
    suspend operator fun invoke(value: Any?): Any? {
        result = value
        labelBits = labelBits or Int.MIN_VALUE
        return viewModel.buildCongratsData(null)
    }
}
