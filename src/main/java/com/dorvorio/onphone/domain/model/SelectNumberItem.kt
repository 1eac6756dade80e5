/*
 * Models list entries as a closed set of two immutable data variants, so a `when` over a
 * SelectNumberItem with no else branch must handle both.
 */
package com.dorvorio.onphone.domain.model

import java.util.Date

sealed interface SelectNumberItem {
    /**
     * As a data class it compares by every field, so changing any one flag or the badge count
     * yields an unequal item.
     */
    data class SelectNumberItemModel(
        val id : String,
        val number: String,
        val isShowingProvider: Boolean,
        val flagRes: Int,
        val name: String?,
        val isRecordingEnabled: Boolean,
        val isVoiceMailEnabled: Boolean,
        val isAutoReplyToCallsEnabled: Boolean,
        val isAutoReplyToTextsEnabled: Boolean,
        val isCallForwarding: Boolean,
        val callForwardingNumber: String?,
        val isSelected: Boolean,
        val isExpired: Boolean,
        val expiresAt: Date?,
        val canSms: Boolean,
        val canVoice: Boolean,
        val provider: String,
        val badgeCount: Int
    ) : SelectNumberItem

    /**
     * authItem is false unless a caller passes it explicitly.
     */
    data class UserNumberRequestItem(
        val number: String,
        val flagRes: Int,
        val state: Int,
        val provider: String,
        val authItem: Boolean = false
    ) : SelectNumberItem
}
