package com.dorvorio.onphone.utils.flow

import kotlinx.coroutines.flow.SharingStarted

/** How the newer view models start their state flows: the app's [SharingPolicy]. */
val started: SharingStarted get() = SharingPolicy
