/*
 * Click action that passes the inverse of the current flag to onChange.
 */
package com.dorvorio.onphone.ui.screen.dialogue

private class AudioToggleAction(val onChange: (Boolean) -> Unit, val current: Boolean): () -> Unit {
    override fun invoke() = onChange(!current)
}
