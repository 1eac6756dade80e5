/*
 * Shared singleton action that does nothing when invoked and returns Unit.
 */
package com.dorvorio.onphone.ui.screen.select_number

internal object RequestRawNoop : () -> Unit {
    override fun invoke() = Unit
}
