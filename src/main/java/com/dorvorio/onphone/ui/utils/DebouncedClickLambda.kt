package com.dorvorio.onphone.ui.utils

/**
 * Click handler that hands the given action to the cutter.
 *
 * @property cutter that receives the wrapped action.
 * @property action the click action to run.
 */
internal class DebouncedClickLambda(
    private val cutter: MultipleEventsCutter,
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Each click wraps the action anew; processEvent decides whether it runs.
        cutter.processEvent(CutterActionLambda(action))
    }
}
