/*
 * Invoking this zero-argument callback returns Unit and changes nothing.
 */
package com.dorvorio.onphone.ui.screen.dialogue

private object DefaultOnScheduleClick : Function0<Unit> {
    override fun invoke() = Unit
}
