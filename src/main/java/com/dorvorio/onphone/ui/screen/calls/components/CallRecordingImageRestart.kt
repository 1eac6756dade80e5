/*
 * Holds one set of CallRecordingImage arguments in private fields and passes them on unchanged, in
 * the same order, each time invoke composes.
 */
package com.dorvorio.onphone.ui.screen.calls.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class CallRecordingImageRestart (
    private val modifier: Modifier?,
    private val onClick: () -> Unit,
    private val enabled: Boolean
) {
    @Composable
    fun invoke() {
        CallRecordingImage(modifier, onClick, enabled)
    }
}
