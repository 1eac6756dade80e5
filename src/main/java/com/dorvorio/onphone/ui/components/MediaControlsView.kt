/*
 * Puts MediaControls and an optional full-screen button in one row. The playing state, position
 * and full-screen flag come from the caller, who also handles the toggle and seek callbacks.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.dorvorio.onphone.R

/**
 * The [MediaControls] of a video, with a full-screen switch when [onToggleFullScreen] is given;
 * [isFullScreen] picks its icon.
 */
@Composable
fun MediaControlsView(
    isPlaying: Boolean,
    position: Long,
    duration: Long,
    modifier: Modifier,
    isFullScreen: Boolean,
    onToggleFullScreen: (() -> Unit)?,
    onToggle: (Boolean) -> Unit,
    onSeek: (Long) -> Unit,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // Weight 1f gives the controls all the width the full-screen button leaves. The slider
        // keeps its default colours and is always enabled.
        MediaControls(
            modifier = Modifier.weight(1f),
            isPlaying = isPlaying,
            onPlayPauseChange = onToggle,
            onSeekChange = onSeek,
            currentPosition = position,
            duration = duration,
        )
        // A null onToggleFullScreen removes the button entirely, so isFullScreen then has no
        // visible effect.
        if (onToggleFullScreen != null) {
            IconButton(onClick = onToggleFullScreen) {
                // Shows the exit icon while in full screen and the enter icon otherwise.
                Icon(
                    painter = painterResource(
                        if (isFullScreen) R.drawable.exo_ic_fullscreen_exit else R.drawable.exo_ic_fullscreen_enter
                    ),
                    contentDescription = null
                )
            }
        }
    }
}
