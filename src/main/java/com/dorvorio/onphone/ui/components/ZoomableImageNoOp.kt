/*
 * A function object that does nothing, for places that require a () -> Unit callback.
 */
package com.dorvorio.onphone.ui.components

private object ZoomableImageNoOp : () -> Unit {

    override fun invoke() {
        // no-op
    }
}
