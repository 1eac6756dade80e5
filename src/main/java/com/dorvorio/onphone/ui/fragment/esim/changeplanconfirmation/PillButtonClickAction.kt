/*
 * Returns a callback that forwards each invocation to onClick.
 */
package com.dorvorio.onphone.ui.fragment.esim.changeplanconfirmation

fun PillButtonClickAction(
    onClick: () -> Unit
): () -> Unit {

    return {
        onClick()
    }
}
