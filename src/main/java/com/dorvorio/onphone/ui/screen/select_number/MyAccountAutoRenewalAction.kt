package com.dorvorio.onphone.ui.screen.select_number

import com.dorvorio.onphone.viewmodel.MyNumberSettingsViewModelV2

/**
 * A typealias for a function that triggers a [MyNumberSettingsViewModelV2.Event.AutoRenewal] event.
 */
typealias MyAccountAutoRenewalAction = () -> Unit

/**
 * AutoRenewal is sent as-is. Any toggle or on/off state must be handled by the receiver.
 */
internal fun MyAccountAutoRenewalAction(callback: (MyNumberSettingsViewModelV2.Event) -> Unit): MyAccountAutoRenewalAction =
    { callback(MyNumberSettingsViewModelV2.Event.AutoRenewal) }
