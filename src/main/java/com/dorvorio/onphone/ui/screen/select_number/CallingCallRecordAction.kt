package com.dorvorio.onphone.ui.screen.select_number

import com.dorvorio.onphone.viewmodel.MyNumberSettingsViewModelV2

/**
 * A typealias for a function that triggers a [MyNumberSettingsViewModelV2.Event.CallRecord] event.
 */
typealias CallingCallRecordAction = () -> Unit

/**
 * Every action alias is () -> Unit, so the compiler cannot catch a different action passed here.
 */
internal fun CallingCallRecordAction(callback: (MyNumberSettingsViewModelV2.Event) -> Unit): CallingCallRecordAction =
    { callback(MyNumberSettingsViewModelV2.Event.CallRecord) }
