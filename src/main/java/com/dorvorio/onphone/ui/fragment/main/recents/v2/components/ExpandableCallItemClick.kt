/*
 * Turns a nullable callback into a () -> Unit that does nothing when null.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2.components

// Usage in ExpandableCallItem()
class ExpandableCallItemClick(val onClick: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        onClick?.invoke()
    }
}
