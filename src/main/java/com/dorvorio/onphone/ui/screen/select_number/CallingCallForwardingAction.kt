package com.dorvorio.onphone.ui.screen.select_number

import com.dorvorio.onphone.viewmodel.MyNumberSettingsViewModelV2

/**
 * A typealias for a function that triggers a [MyNumberSettingsViewModelV2.Event.CallForwarding] event.
 */
typealias CallingCallForwardingAction = () -> Unit

/**
 * The factory shares the typealias name, so calls read like constructors. Each invocation sends
 * CallForwarding.
 */
internal fun CallingCallForwardingAction(callback: (MyNumberSettingsViewModelV2.Event) -> Unit): CallingCallForwardingAction =
    { callback(MyNumberSettingsViewModelV2.Event.CallForwarding) }
