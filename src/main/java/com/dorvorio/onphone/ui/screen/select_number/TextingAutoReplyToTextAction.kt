package com.dorvorio.onphone.ui.screen.select_number

import com.dorvorio.onphone.viewmodel.MyNumberSettingsViewModelV2

/**
 * A typealias for a function that triggers a [MyNumberSettingsViewModelV2.Event.AutoReplyToText] event.
 */
typealias TextingAutoReplyToTextAction = () -> Unit

/**
 * Like the calling actions, this only forwards AutoReplyToText. Any response is left to callback.
 */
internal fun TextingAutoReplyToTextAction(callback: (MyNumberSettingsViewModelV2.Event) -> Unit): TextingAutoReplyToTextAction =
    { callback(MyNumberSettingsViewModelV2.Event.AutoReplyToText) }
