package com.dorvorio.onphone.ui.screen.select_number

import com.dorvorio.onphone.viewmodel.MyNumberSettingsViewModelV2

/**
 * A typealias for a function that triggers a [MyNumberSettingsViewModelV2.Event.EditNumber] event.
 */
typealias MyAccountEditNumberAction = () -> Unit

/**
 * Invoking the result twice sends EditNumber twice, because nothing here filters repeated taps.
 */
internal fun MyAccountEditNumberAction(callback: (MyNumberSettingsViewModelV2.Event) -> Unit): MyAccountEditNumberAction =
    { callback(MyNumberSettingsViewModelV2.Event.EditNumber) }
