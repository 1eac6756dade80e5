package com.dorvorio.onphone.ui.utils

/** Lets through one of several events that come close together (a double tap runs its action once). */
internal interface MultipleEventsCutter {
    fun processEvent(event: () -> Unit)

    companion object {
        /** A cutter that drops an event coming within [windowMillis] of the last one it let through. */
        fun get(windowMillis: Long = 300L): MultipleEventsCutter = object : MultipleEventsCutter {
            private var lastEventAt = 0L

            override fun processEvent(event: () -> Unit) {
                val now = System.currentTimeMillis()
                if (now - lastEventAt >= windowMillis) {
                    lastEventAt = now
                    event()
                }
            }
        }
    }
}
