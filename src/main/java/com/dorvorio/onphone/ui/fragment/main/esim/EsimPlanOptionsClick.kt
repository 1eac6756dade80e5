/*
 * Adapts a stored no-argument action to a click callback, forwarding each call.
 */
package com.dorvorio.onphone.ui.fragment.main.esim

internal class EsimPlanOptionsClick(
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
