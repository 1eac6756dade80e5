/*
 * Restart callback that, when invoked with a Composer and an Int, calls ActiveLine again with the
 * stored modifier.
 */
package com.dorvorio.onphone.ui.screen.select_number

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

internal class ActiveLineRestart(
    private val modifier: Modifier,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        ActiveLine(modifier)
    }
}
