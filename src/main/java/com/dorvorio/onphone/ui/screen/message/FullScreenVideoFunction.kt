/*
 * Callback that writes the video URL into shared state, replacing any previous value.
 */
package com.dorvorio.onphone.ui.screen.message

import androidx.compose.runtime.MutableState

private class FullScreenVideoFunction(
    private val fullScreenVideo: MutableState<String?>,
) : (String) -> Unit {
    override fun invoke(url: String) {
        fullScreenVideo.value = url
    }
}
