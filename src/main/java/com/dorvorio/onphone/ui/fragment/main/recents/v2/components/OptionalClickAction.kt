/*
 * Wraps a nullable callback as a plain function that does nothing when null.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2.components

class OptionalClickAction(val onClick: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        onClick?.invoke()
    }
}
