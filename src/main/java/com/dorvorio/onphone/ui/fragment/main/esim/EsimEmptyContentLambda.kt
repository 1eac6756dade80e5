/*
 * Reruns EsimEmptyContent with the modifier and action captured at its last call when Compose
 * invalidates its recompose scope.
 */
package com.dorvorio.onphone.ui.fragment.main.esim

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Restarts EsimEmptyContent when its recompose scope is invalidated.
internal class EsimEmptyContentLambda(
    private val modifier: Modifier,
    private val action: () -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // Setting the low bit forces the rerun to execute instead of skipping.
        EsimEmptyContent(modifier, action, composer, updateChangedFlags(changed or 1))
    }
}
