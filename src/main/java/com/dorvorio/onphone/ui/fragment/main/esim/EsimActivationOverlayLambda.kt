/*
 * Reruns EsimActivationOverlay with the visible flag and modifier captured at its last call when
 * Compose invalidates its recompose scope.
 */
package com.dorvorio.onphone.ui.fragment.main.esim

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Restarts EsimActivationOverlay when its recompose scope is invalidated.
internal class EsimActivationOverlayLambda(
    private val modifier: Modifier,
    private val changed: Int,
    private val visible: Boolean,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // Setting the low bit forces the rerun to execute instead of skipping.
        EsimActivationOverlay(visible, modifier, composer, updateChangedFlags(changed or 1))
    }
}
