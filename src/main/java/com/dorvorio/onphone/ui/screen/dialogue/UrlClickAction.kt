package com.dorvorio.onphone.ui.screen.dialogue

/**
 * Binds one fixed URL to the callback; every invoke passes that same URL to onUrlClick, so the share
 * button can take a callback with no arguments.
 */
class UrlClickAction(
    private val onUrlClick: (String) -> Unit,
    private val url: String
) : () -> Unit {
    override fun invoke() {
        onUrlClick(url)
    }
}
