package com.dorvorio.onphone.ui.screen.select_number

import com.dorvorio.onphone.viewmodel.MyNumberSettingsViewModelV2

/**
 * A typealias for a function that triggers a [MyNumberSettingsViewModelV2.Event.Close] event.
 */
typealias SelectNumberSettingsCloseAction = () -> Unit

/**
 * Close goes through the same callback as the other actions, with no special handling here.
 */
internal fun SelectNumberSettingsCloseAction(callback: (MyNumberSettingsViewModelV2.Event) -> Unit): SelectNumberSettingsCloseAction =
    { callback(MyNumberSettingsViewModelV2.Event.Close) }
