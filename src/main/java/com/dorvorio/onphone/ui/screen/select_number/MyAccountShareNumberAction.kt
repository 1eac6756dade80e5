package com.dorvorio.onphone.ui.screen.select_number

import com.dorvorio.onphone.viewmodel.MyNumberSettingsViewModelV2

/**
 * A typealias for a function that triggers a [MyNumberSettingsViewModelV2.Event.ShareNumber] event.
 */
typealias MyAccountShareNumberAction = () -> Unit

/**
 * Only ShareNumber ever reaches callback from this action. The event carries no data from the
 * caller.
 */
internal fun MyAccountShareNumberAction(callback: (MyNumberSettingsViewModelV2.Event) -> Unit): MyAccountShareNumberAction =
    { callback(MyNumberSettingsViewModelV2.Event.ShareNumber) }
