/*
 * Clears a badge count only when either number matches the active phone number. Messages badges
 * are cleared by user and device, and call badges by the other number.
 */
package com.dorvorio.onphone.viewmodel

import kotlinx.coroutines.flow.first

internal class PushBadgeClearer(
    private val viewModel: DialogueViewModelV2,
    private val phoneNumber: String,
    private val otherNumber: String,
    private val isMessages: Boolean
) {
    suspend fun run() {
        // If the flow value or its number is null, neither number matches and nothing is cleared.
        val activeNumber = viewModel.phoneNumberFlow
            .first()?.number
        if (phoneNumber == activeNumber || otherNumber == activeNumber) {
            if (isMessages) {
                viewModel.removeMessagesBadgeCount.execute(viewModel.userId, viewModel.deviceId)
            } else {
                viewModel.removeCallsBadgeCount.execute(otherNumber)
            }
        }
    }
}
