package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dorvorio.onphone.ui.utils.PlayerState

/** Ends [PlayerEffect]: the observer goes and the video stops when the sheet leaves. */
class PlayerEffectResult(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleObserver,
    private val playerState: PlayerState,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
        playerState.player.stop()
    }
}
