package com.dorvorio.onphone.ui.screen.select_number

import com.dorvorio.onphone.viewmodel.MyNumberSettingsViewModelV2

/**
 * A typealias for a function that triggers a [MyNumberSettingsViewModelV2.Event.Voicemail] event.
 */
typealias CallingVoicemailAction = () -> Unit

/**
 * Each call sends Event.Voicemail to callback. Creating the action does not invoke callback.
 */
internal fun CallingVoicemailAction(callback: (MyNumberSettingsViewModelV2.Event) -> Unit): CallingVoicemailAction =
    { callback(MyNumberSettingsViewModelV2.Event.Voicemail) }
