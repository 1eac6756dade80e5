/*
 * Turns float slider values into Long seek positions.
 */
package com.dorvorio.onphone.ui.components

internal class SeekChange(
    val onSeek: (Long) -> Unit
) : (Float) -> Unit {
    override fun invoke(it: Float) {
        // toLong truncates toward zero, so 12.9 becomes 12.
        onSeek(it.toLong())
    }

}
