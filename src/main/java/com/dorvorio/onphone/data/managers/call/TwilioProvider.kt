package com.dorvorio.onphone.data.managers.call

/** The Twilio Voice call provider that ManagersModule and AudioCallManager name. */
typealias TwilioProvider = TwilioAudioCallManager
