/*
 * Singleton action whose invoke does nothing, usable wherever a no-argument callback is needed.
 */
package com.dorvorio.onphone.ui.screen.select_number

internal object RequestStatusNoop : () -> Unit {
    override fun invoke() = Unit
}
