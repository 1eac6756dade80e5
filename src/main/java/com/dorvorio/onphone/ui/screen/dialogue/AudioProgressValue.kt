/*
 * Wraps a fixed progress fraction as a lambda that always returns it.
 */
package com.dorvorio.onphone.ui.screen.dialogue

private class AudioProgressValue(val progress: Float): () -> Float {
    override fun invoke() = progress
}
