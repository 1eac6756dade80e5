/*
 * Rebuilds the header from the captured uri and click handler whenever Compose calls this lambda,
 * ignoring the force argument.
 */
package com.dorvorio.onphone.ui.screen.dialogue.scheduled

import android.net.Uri
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Restarts DelayedMessagesHeader when its recompose scope is invalidated
class DelayedMessagesHeaderLambda(
    private val uri: Uri,
    private val onClick: () -> Unit,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // The lowest bit of the stored changed flags is set before they pass through
        // updateChangedFlags.
        DelayedMessagesHeader(uri, onClick, composer, updateChangedFlags(changed or 1))
    }
}
