/*
 * A shared singleton callback that does nothing, for places that need some action.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

private object NoOpAction : () -> Unit {
    override fun invoke() { } // no-op
}
