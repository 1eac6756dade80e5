/*
 * Draws the expanded part of a call item: a full-width column, padded 8dp from the content above,
 * holding an AudioSlider fed from the item's recording timings, playing flag and progress.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.CallItemState

class ExpandableCallItemAnimatedContent(val callItem: CallItemState, val onPlayClick: () -> Unit, val progress: Float, val onIndexChanged: (Int) -> Unit, val onValueChanged: (Float) -> Unit) {
    /**
     * Declared as an extension on AnimatedVisibilityScope, so it can only be invoked inside an
     * AnimatedVisibility content block.
     */
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // Expanded content - audio player
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Timings arrive as numbers and are converted to Float for the slider; the index
            // adapter is remembered with onIndexChanged as its key, so one instance is reused
            // across recompositions until that callback changes, and any Float it receives reaches
            // onIndexChanged truncated toward zero, e.g. 12.9 becomes 12.
            AudioSlider(
                Modifier.fillMaxWidth(),
                callItem.totalRecordTiming.toFloat(),
                callItem.currentRecordingTiming.toFloat(),
                onPlayPauseClick = onPlayClick,
                callItem.isPlaying,
                progress,
                remember(onIndexChanged) { ExpandableCallItemIndexAdapter(onIndexChanged) },
                onValueChanged
            )
        }
    }
}
