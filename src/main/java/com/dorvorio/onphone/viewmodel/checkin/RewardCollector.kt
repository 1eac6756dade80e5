/*
 * Forwards each source emitted by the repository's rewardEvents to the view model's
 * onRewardEarned.
 */
package com.dorvorio.onphone.viewmodel.checkin

import androidx.lifecycle.viewModelScope
import com.dorvorio.onphone.data.repository.CallRecordRepository
import kotlinx.coroutines.launch

object RewardCollector {

    operator fun invoke(
        repository: CallRecordRepository,
        viewModel: SharedCheckInRewardViewModel
    ) {
        // Collection runs in viewModelScope, so it stops when the view model is cleared.
        viewModel.viewModelScope.launch {
            repository.rewardEvents.collect { source ->
                viewModel.onRewardEarned(source)
            }
        }
    }
}
