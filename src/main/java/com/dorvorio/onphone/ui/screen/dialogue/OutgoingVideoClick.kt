/*
 * Binds a video URL to a click handler, making it a no-argument callback.
 */
package com.dorvorio.onphone.ui.screen.dialogue

private class OutgoingVideoClick(
    private val onClick: (String) -> Unit,
    private val videoUrl: String,
) : Function0<Unit> {

    override fun invoke() {
        onClick.invoke(videoUrl)
    }
}
