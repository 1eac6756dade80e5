/*
 * Shared click handler that does nothing when invoked, for wherever a () -> Unit is required.
 */
package com.dorvorio.onphone.ui.list.item

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
