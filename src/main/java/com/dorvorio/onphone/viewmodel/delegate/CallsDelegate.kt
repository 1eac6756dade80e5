package com.dorvorio.onphone.viewmodel.delegate

/** The calls events of a screen that starts calls through [CallsDelegateImpl]: [CallsEventSource]. */
typealias CallsDelegate = CallsEventSource
