/*
 * Starts video playback as the body of a DisposableEffect. It registers a lifecycle observer that
 * pauses the player, builds a progressive media source for the url, and starts playing. It then
 * returns a PlayerEffectResult holding the owner, the observer and the player state.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import android.net.Uri
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.dorvorio.onphone.ui.activity.DrmManagerProvider
import com.dorvorio.onphone.ui.utils.PlayerState

class PlayerEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val playerState: PlayerState,
    private val url: String,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            // The video stops while the screen is in the background.
            if (event == Lifecycle.Event.ON_PAUSE) playerState.player.pause()
        }
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)

        val videoItem = Uri.parse(url.toString())
        // DRM is not supported for this source; the manager is wrapped in DrmManagerProvider for
        // the factory.
        val drmSessionManager: DrmSessionManager = DrmSessionManager.DRM_UNSUPPORTED
        val dataSourceFactory = DefaultDataSource.Factory(playerState.context)
        // ProgressiveMediaSource reads a single media stream through DefaultDataSource, built with
        // the player state's context.
        val mediaSource: MediaSource =
            ProgressiveMediaSource.Factory(dataSourceFactory)
                .setDrmSessionManagerProvider(DrmManagerProvider(drmSessionManager, 1))
                .createMediaSource(MediaItem.fromUri(videoItem))

        // prepare starts loading, and playWhenReady with play asks playback to begin once enough
        // is buffered.
        playerState.player.run {
            setMediaSource(mediaSource)
            prepare()
            playWhenReady = true
            play()
        }

        return PlayerEffectResult(lifecycleOwner, lifecycleObserver, playerState)
    }
}
