/*
 * Holds a number, a size and a packed color, and on each invoke calls BadgeNumber with them in the
 * order number, color, size.
 */
package com.dorvorio.onphone.ui.screen.select_number

import androidx.compose.runtime.Composer

internal class BadgeNumberRestart(
    private val number: Int,
    private val changedFlags: Int,
    private val size: Float,
    private val color: Long,
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        BadgeNumber(number, color, size)
    }
}
