package com.dorvorio.onphone.ui.screen.select_number

import com.dorvorio.onphone.viewmodel.MyNumberSettingsViewModelV2

/**
 * A typealias for a function that triggers a [MyNumberSettingsViewModelV2.Event.ExpiresIn] event.
 */
typealias MyAccountExpiresInAction = () -> Unit

/**
 * The returned lambda holds callback for its lifetime and sends ExpiresIn on every invocation.
 */
internal fun MyAccountExpiresInAction(callback: (MyNumberSettingsViewModelV2.Event) -> Unit): MyAccountExpiresInAction =
    { callback(MyNumberSettingsViewModelV2.Event.ExpiresIn) }
