package com.dorvorio.onphone.ui.screen.select_number

import com.dorvorio.onphone.viewmodel.MyNumberSettingsViewModelV2

/**
 * A typealias for a function that triggers a [MyNumberSettingsViewModelV2.Event.AutoReplyToCalls] event.
 */
typealias CallingAutoReplyToCallsAction = () -> Unit

/**
 * callback is captured, not called. AutoReplyToCalls is sent each time the returned lambda runs.
 */
internal fun CallingAutoReplyToCallsAction(callback: (MyNumberSettingsViewModelV2.Event) -> Unit): CallingAutoReplyToCallsAction =
    { callback(MyNumberSettingsViewModelV2.Event.AutoReplyToCalls) }
