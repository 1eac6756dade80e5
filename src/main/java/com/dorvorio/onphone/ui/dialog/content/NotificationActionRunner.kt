package com.dorvorio.onphone.ui.dialog.content

/**
 * Runs a stored notification action.
 */
internal class NotificationActionRunner(private val action: () -> Unit) {
    /**
     * Executes the stored action when called
     */
    fun run() {
        // Runs the action each time run is called, with no guard against repeats.
        action.invoke()
    }
}
