/*
 * A Boolean callback that ignores its argument and does nothing.
 */
package com.dorvorio.onphone.viewmodel

private object NoOpBooleanCallback : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {}
}
