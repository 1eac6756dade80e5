/*
 * Decides whether to show a reward, using counters and dates stored in AppPrefs and the call state
 * from CallActiveChecker. Building an instance may first clear the counters for a new day, through
 * resetIfNeeds and resetState. invoke then applies three checks in order: nothing was shown today
 * per lastAdmobDate, the counter thresholds match and no reward was skipped, and no call is
 * active. The two top-level helpers hold the date comparisons so that they can be called
 * separately from the class.
 */
package com.dorvorio.onphone.domain.usecase

import com.dorvorio.onphone.data.managers.call.CallActiveChecker
import com.dorvorio.onphone.data.prefs.AppPrefs
import com.google.mlkit.vision.barcode.internal.AppHelpers
import java.util.Date

class ShouldShowRewardUseCase(
    private val appPrefs: AppPrefs,
    private val callStatusProvider: CallActiveChecker
) {
    init {
        // The reset runs each time an instance is built, so counters clear on the first
        // construction of a day on which neither the invite date nor the reset date is today.
        resetIfNeeds(
            Date(),
            { resetState() },
            Date(appPrefs.lastInviteDate),
            Date(appPrefs.resetTodayDate)
        )
    }

    suspend operator fun invoke(): Boolean {

        // The threshold lambda runs only when lastAdmobDate falls on an earlier day, so if it was
        // already shown today the counters are never read.
        if (!shouldShow(Date(appPrefs.lastAdmobDate)) { isConditionsMatched() }) return false

        // The call state is checked last, so a positive answer also needs no active call.
        return !callStatusProvider.isCallActive()
    }

    private fun isConditionsMatched(): Boolean {
        val successCoinCount = appPrefs.successCoinCount
        val startAuthCount = appPrefs.startAuthCount
        val callCount = appPrefs.callCount
        val messageCount = appPrefs.messageCount
        val rewardSkipped = appPrefs.rewardSkipped

        // startAuthCount matches only at exactly 2, and resetState never clears it.
        val startAuthMatched = startAuthCount == 2
        // The explicit zero check is needed because 0 % 3 == 0; counts 1, 3, 6 and 9 match, while
        // 0, 2 and 4 do not.
        val successCoinMatched = successCoinCount == 1 || successCoinCount != 0 && successCoinCount % 3 == 0
        val callCountMatched = callCount == 1 || callCount != 0 && callCount % 5 == 0
        val messageCountMatched = messageCount == 1 || messageCount != 0 && messageCount % 10 == 0

        // A skipped reward blocks showing even when a counter matches, until resetState clears the
        // flag.
        return !rewardSkipped && (startAuthMatched || successCoinMatched || callCountMatched || messageCountMatched)
    }

    private fun resetState() {
        appPrefs.setSuccessCoinCount(0)
        appPrefs.callCount = 0
        appPrefs.messageCount = 0

        appPrefs.setResetDate(Date())
        appPrefs.setRewardSkipped(false)
    }
}

// Resets the state only when neither the last invite date nor the last reset date matches the current date.
internal fun resetIfNeeds(now: Date, reset: () -> Unit, lastInviteDate: Date, resetDate: Date) {
    val isLastInviteMatched = AppHelpers.isSameDay(lastInviteDate, now)
    val isResetMatched = AppHelpers.isSameDay(resetDate, now)
    if (!isLastInviteMatched && !isResetMatched) {
        reset()
    }
}

/**
 * Returns false if the last show was today; otherwise it returns whatever the conditions lambda
 * gives.
 */
internal fun shouldShow(lastShownDate: Date, conditions: () -> Boolean): Boolean =
    if (AppHelpers.isSameDay(lastShownDate, Date())) false else conditions()
