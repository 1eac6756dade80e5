/*
 * Draws the video sheet's body: a player surface inside a box padded at the top, a loading cover
 * until the first frame, a row with close and share buttons, and media controls pinned at the
 * bottom. Each button and control gets a small callable object: CloseSheetAction hides the sheet
 * and then dismisses, UrlClickAction carries the url, and ToggleAction and SeekAction act on the
 * shared playerState. Children of the outer Box are drawn in order, so the cover, buttons and
 * controls all sit above the video surface.
 */
package com.dorvorio.onphone.ui.screen.dialogue

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.media3.ui.compose.PlayerSurface
import androidx.media3.ui.compose.SURFACE_TYPE_SURFACE_VIEW
import androidx.media3.ui.compose.modifiers.resizeWithContentScale
import androidx.media3.ui.compose.state.PresentationState
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.components.base.LoadingIndicator
import com.dorvorio.onphone.ui.components.MediaControlsView
import com.dorvorio.onphone.ui.components.button.RoundIconButton
import com.dorvorio.onphone.ui.utils.PlayerState
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the values the sheet body reads; it keeps no Compose state of its own, so each
 * recomposition reads playerState and presentationState as they are at that moment.
 */
@OptIn(ExperimentalMaterial3Api::class)
class PlayVideoBottomSheetContent(
    private val presentationState: PresentationState,
    private val playerState: PlayerState,
    private val backgroundColor: Color,
    private val onUrlClick: (String) -> Unit,
    private val url: String,
    private val sheetState: SheetState,
    private val scope: CoroutineScope,
    private val onDismiss: () -> Unit,
) {
    /**
     * Declared as a ColumnScope extension so it can be called inside a column-based sheet body,
     * though it uses no ColumnScope members itself.
     */
    @Composable
    fun ColumnScope.Content() {
        // Only the top safe-drawing inset is applied, so the buttons clear the status bar while
        // the rest of the box stays unpadded.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Top)),
            contentAlignment = Alignment.TopStart,
        ) {
            // Uses a SurfaceView scaled with ContentScale.Fit to the video's dp size from
            // presentationState, so the whole frame fits the box without cropping; clipToBounds
            // stops it drawing outside its bounds.
            PlayerSurface(
                player = playerState.player,
                surfaceType = SURFACE_TYPE_SURFACE_VIEW,
                modifier = Modifier
                    .resizeWithContentScale(
                        ContentScale.Fit,
                        presentationState.videoSizeDp
                    )
                    .clipToBounds()
            )
            // coverSurface is read on every recomposition, so the cover and its loading indicator
            // disappear as soon as the flag turns false.
            if (presentationState.coverSurface) {
                // Hide the surface until the first frame is shown
                Box(modifier = Modifier
                    .fillMaxSize()
                    .background(backgroundColor)) {
                    LoadingIndicator(modifier = Modifier.align(Alignment.Center))
                }
            }
            // Full-width overlay row; CenterStart and CenterEnd alignment put the close button at
            // the left edge and the share button at the right.
            Box(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 12.dp, top = 20.dp, end = 12.dp, bottom = 0.dp)
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                // The close action is built anew on each recomposition, whereas the share action
                // below is remembered.
                RoundIconButton(
                    iconRes = R.drawable.icon_cancel,
                    contentDescriptionRes = R.string.description_cancel,
                    iconSize = DpSize(16.dp, 16.dp),
                    contentColor = MaterialTheme.colorScheme.onSecondary,
                    containerColor = MaterialTheme.colorScheme.onPrimary,
                    onClick = CloseSheetAction(
                        sheetState = sheetState,
                        onDismiss = onDismiss,
                        scope = scope,
                    ),
                    modifier = Modifier.align(Alignment.CenterStart)
                        .alpha(0.7f),
                )
                RoundIconButton(
                    iconRes = R.drawable.icon_share,
                    contentDescriptionRes = R.string.description_share,
                    iconSize = DpSize(19.dp, 18.dp),
                    contentColor = MaterialTheme.colorScheme.onSecondary,
                    containerColor = MaterialTheme.colorScheme.onPrimary,
                    onClick = remember(onUrlClick, url) {
                        // Keyed on onUrlClick and url, so a new UrlClickAction is made only when
                        // either of them changes.
                        UrlClickAction(
                            onUrlClick = onUrlClick,
                            url = url,
                        )
                    },
                    modifier = Modifier.align(Alignment.CenterEnd)
                        .alpha(0.7f),
                )
            }
            // Reads the isPlaying, position and duration state values here, so the controls
            // recompose whenever playerState updates them; full-screen is turned off by passing
            // false and a null callback.
            MediaControlsView(
                isPlaying = playerState.isPlaying.value,
                position = playerState.position.longValue,
                duration = playerState.duration.longValue,
                modifier = Modifier
                    .padding(start = 10.dp, top = 0.dp, end = 14.dp, bottom = 10.dp)
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth(),
                isFullScreen = false,
                onToggleFullScreen = null,
                onToggle = ToggleAction(playerState = playerState),
                onSeek = SeekAction(playerState),
            )
        }
    }
}
