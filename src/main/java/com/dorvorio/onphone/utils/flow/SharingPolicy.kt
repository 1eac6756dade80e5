package com.dorvorio.onphone.utils.flow

import kotlinx.coroutines.flow.SharingStarted

/**
 * How the view models share their state flows: upstream runs while a screen collects and stops
 * five seconds after the last collector leaves, so a configuration change keeps it running.
 */
object SharingPolicy : SharingStarted by SharingStarted.WhileSubscribed(5_000) {
    val WhileSubscribed: SharingStarted get() = this
    val foregroundVmScoped: SharingStarted get() = this
    val policy: SharingStarted get() = this
    /** Upstream starts at once and runs for the whole view model scope. */
    val Eagerly: SharingStarted get() = SharingStarted.Eagerly
}
