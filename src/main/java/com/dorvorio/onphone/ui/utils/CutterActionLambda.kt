package com.dorvorio.onphone.ui.utils

/**
 * Wrapper that runs the given action.
 *
 * @property action the action to run.
 */
internal class CutterActionLambda(
    private val action: () -> Unit
) : () -> Unit {
    /**
     * Runs the action on the caller's thread with no checks of its own.
     */
    override fun invoke() {
        action()
    }
}
