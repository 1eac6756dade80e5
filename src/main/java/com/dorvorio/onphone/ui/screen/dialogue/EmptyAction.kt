/*
 * A callback that does nothing when invoked, for use wherever a () -> Unit is required.
 */
package com.dorvorio.onphone.ui.screen.dialogue

class EmptyAction() : () -> Unit {
    override fun invoke() {}
}
