/*
 * A shared singleton callback with no arguments that does nothing when invoked.
 */
package com.dorvorio.onphone.ui.screen.dialogue

private object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
