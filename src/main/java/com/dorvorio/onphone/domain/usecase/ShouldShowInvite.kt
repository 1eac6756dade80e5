/*
 * Decides whether to show an invite. Construction first hands the stored invite and reset dates to
 * resetIfNeeds, with resetState as the callback. Each invoke then needs shouldShow to pass for the
 * last invite date and the conditions, and no call may be active.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.managers.call.CallActiveChecker
import com.dorvorio.onphone.data.prefs.AppPrefs
import java.util.Date

class ShouldShowInvite(
    private val p: AppPrefs,
    private val callStatusProvider: CallActiveChecker,
) {
    init {
        resetIfNeeds(
            lastInviteDate = Date(p.prefs.getLong("last_invite_date", 0L)),
            resetDate = Date(p.prefs.getLong("reset_invite_date", 0L)),
            reset = {
                resetState()
            },
            now = Date()
        )
    }

    /**
     * True only at a message count of exactly 3 or 13 with fewer than two stored calls, so a count
     * of 4 gives false.
     */
    private fun isConditionsMatched() =
        (p.messageCount == 3 ||
                (p.messageCount == 13)) && p.prefs.getInt("call_count", 0) < 2

    private fun resetState() {
        p.messageCount = 0
        p.setResetInviteDate(Date())
        p.inviteSkipped = false
        p.setInviteSkipCount(0)
    }

    suspend operator fun invoke(): Boolean {
        if (!shouldShow(
                Date(p.prefs.getLong("last_invite_date", 0L)),
                ::isConditionsMatched
            )
        ) return false
        if (callStatusProvider.isCallActive()) return false

        return true
    }
}
