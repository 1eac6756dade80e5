package com.dorvorio.onphone.ui.components.menu

/**
 * Named click handler used by [OverlayBoxContent] to forward dismiss actions.
 */
class DarkenClickAction(private val onClick: () -> Unit) : () -> Unit {
    /**
     * Runs the wrapped callback on every tap and adds nothing else.
     */
    override operator fun invoke() {
        onClick()
    }
}
