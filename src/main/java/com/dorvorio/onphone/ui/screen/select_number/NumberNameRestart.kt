/*
 * Restart callback that keeps a display name and passes it to NumberName on each invoke.
 */
package com.dorvorio.onphone.ui.screen.select_number

import androidx.compose.runtime.Composer

internal class NumberNameRestart(
    private val name: String,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        NumberName(name)
    }
}
