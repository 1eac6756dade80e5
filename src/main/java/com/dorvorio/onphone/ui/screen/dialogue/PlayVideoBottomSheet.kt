/*
 * Plays a video in a modal bottom sheet. One ExoPlayer, wrapped in a remembered PlayerState,
 * serves the whole time the sheet is shown. One effect releases the player when the sheet leaves
 * composition. Another effect, keyed on the url, runs PlayerEffect, whose result removes its
 * lifecycle observer and stops playback. The sheet's body is drawn by PlayVideoBottomSheetContent.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.compose.state.rememberPresentationState
import com.dorvorio.onphone.ui.components.base.AppModalBottomSheet
import com.dorvorio.onphone.ui.utils.PlayerState
import kotlinx.coroutines.CoroutineScope

/** The sheet that plays the video at [url] full screen. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PlayVideoBottomSheet(
    url: String,
    onDismiss: () -> Unit,
    onUrlClick: (String) -> Unit,
    sheetState: SheetState,
    scope: CoroutineScope,
    backgroundColor: Color,
    modifier: Modifier,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // There is no key, so a new url reuses this player rather than building another.
    val playerState = remember { PlayerState(context, ExoPlayer.Builder(context).build()) }
    DisposableEffect(playerState) { onDispose { playerState.player.release() } }
    // A changed url disposes the previous effect, which stops playback, before the new one runs on
    // the same player.
    DisposableEffect(url, effect = PlayerEffect(lifecycleOwner, playerState, url))
    val presentationState = rememberPresentationState(playerState.player)
    AppModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier,
        sheetState = sheetState,
        containerColor = backgroundColor,
    ) {
        with(PlayVideoBottomSheetContent(presentationState, playerState, backgroundColor, onUrlClick, url, sheetState, scope, onDismiss)) {
            Content()
        }
    }
}
