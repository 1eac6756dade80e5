/*
 * Models the rows of a phone-number list as a sealed hierarchy with two row kinds: owned numbers
 * and pending number requests. Owned-number rows carry display flags and tap callbacks, and derive
 * whether the name and forwarding number are missing. Request rows turn a tap into an event on
 * UserNumberRequestClicks.events, emitted from a coroutine.
 */
package com.dorvorio.onphone.ui.list.item

import com.dorvorio.onphone.helper.PhoneNumberHelper
import com.dorvorio.onphone.ui.list.click.UserNumberRequestClicks
import com.tomergoldst.tooltips.ToolTipsManager
import java.util.Date
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

sealed class MyNumberItem {

    data class UserNumberItemNew(
        val itemId: String,
        val name: String?,
        val isExpired: Boolean,
        val countryCode: String,
        val expiresAt: Date?,
        val isSubscriptional: Boolean,
        val number: String,
        val isRecordingEnabled: Boolean,
        val isAutoRenewalEnabled: Boolean,
        val isVoiceMailEnabled: Boolean,
        val isForwardingEnabled: Boolean,
        val forwardingNumber: String,
        val provider: String,
        val isSelected: Boolean,
        val isShowingProvider: Boolean,
        val canSms: Boolean,
        val canVoice: Boolean,
        val isAutoReplyToCallsEnabled: Boolean,
        val isAutoReplyToTextsEnabled: Boolean,
        val badgeCount: Int,
        val onNumberSettingsClickListener: () -> Unit,
        val onStatusClickListener: () -> Unit,
        val onItemClickListener: () -> Unit,
        val phoneNumberHelper: PhoneNumberHelper
    ) : MyNumberItem() {
        /**
         * True for a null, empty or whitespace-only name such as "  ".
         */
        val hasNoName = name.isNullOrBlank()
        /**
         * An all-space forwarding number also counts as none.
         */
        val hasNoForwardingNumber = forwardingNumber.isBlank()
    }

    data class UserNumberRequestItem(
        val number: String,
        val flagRes: Int,
        val state: Int,
        val provider: String,
        val authItem: Boolean = false,
    ) : MyNumberItem() {
        /**
         * Declared in the body rather than the constructor, so it stays out of equals and
         * hashCode, and copy gives the new row its own manager.
         */
        val tooltipManager = ToolTipsManager()

        // Publishes the click of this request item to the shared list click events
        fun globalClick() {
            // Launched in GlobalScope, so this call returns at once and the emit is not tied to
            // any screen's lifecycle.
            GlobalScope.launch {
                // Auth rows send AuthItem with no payload, and every other row sends EditNumber
                // carrying its own number.
                if (authItem) {
                    UserNumberRequestClicks.events.emit(com.dorvorio.onphone.ui.list.item.UserNumberRequestItem.UserNumberAction.AuthItem)
                } else {
                    UserNumberRequestClicks.events.emit(com.dorvorio.onphone.ui.list.item.UserNumberRequestItem.UserNumberAction.EditNumber(number))
                }
            }
        }
    }
}
