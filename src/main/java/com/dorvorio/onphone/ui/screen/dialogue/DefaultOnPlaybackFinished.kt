/*
 * No-op zero-argument callback that returns Unit and has no effect.
 */
package com.dorvorio.onphone.ui.screen.dialogue

private object DefaultOnPlaybackFinished : Function0<Unit> {
    override fun invoke() = Unit
}
