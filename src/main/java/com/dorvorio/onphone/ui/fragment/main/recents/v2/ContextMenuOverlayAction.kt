/*
 * Function object that forwards each invocation to the wrapped action lambda.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

class ContextMenuOverlayAction(val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
