/*
 * Callback that writes the image URL into shared state, replacing any previous value.
 */
package com.dorvorio.onphone.ui.screen.message

import androidx.compose.runtime.MutableState

private class FullScreenImageFunction(
    private val fullScreenImage: MutableState<String?>,
) : (String) -> Unit {
    override fun invoke(url: String) {
        fullScreenImage.value = url
    }
}
