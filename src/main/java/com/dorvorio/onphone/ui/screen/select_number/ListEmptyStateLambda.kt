/*
 * Keeps the arguments of one ListEmptyState call so Compose can restart that call by itself, with
 * invoke supplying the composer it is given.
 */
package com.dorvorio.onphone.ui.screen.select_number

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

// Re-runs ListEmptyState with the captured arguments when its scope recomposes.
internal class ListEmptyStateLambda(
    private val modifier: Modifier,
    private val titleRes: Int,
    private val messageRes: Int,
    private val iconRes: Int,
    private val widthDp: Float,
    private val heightDp: Float,
    private val changed: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // ORing 1 sets the force bit so the restarted call runs instead of being skipped, and
        // updateChangedFlags adapts the saved flags for reuse.
        ListEmptyState(modifier, titleRes, messageRes, iconRes, widthDp, heightDp, p1, updateChangedFlags(changed or 1))
    }
}
