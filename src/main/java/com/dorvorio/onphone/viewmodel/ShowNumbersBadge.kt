/*
 * Decides whether the numbers badge is shown for the selected number. A disabled badge state
 * always yields false; otherwise the badge util checks the selected phone number id.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.data.state.NumbersBadgeState
import com.dorvorio.onphone.data.state.NumbersBadgeUtil
import com.dorvorio.onphone.viewmodel.RecentsVersionTwoViewModel.SelectedNumber

internal fun showNumbersBadge(numbersBadgeState: NumbersBadgeState, selectedNumber: SelectedNumber): Boolean {
        return if (numbersBadgeState.isEnabled) {
            NumbersBadgeUtil.isItemSelected(numbersBadgeState, selectedNumber.selectedPhoneNumberId)
        } else {
            false
        }
    }
