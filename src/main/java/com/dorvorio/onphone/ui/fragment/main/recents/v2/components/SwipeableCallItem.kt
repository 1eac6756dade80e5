package com.dorvorio.onphone.ui.fragment.main.recents.v2.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.compose.typography

import kotlinx.coroutines.launch

import kotlin.math.roundToInt

/**
 * Call log row that can be dragged left to reveal two action buttons behind it.
 *
 * @param content The call item content to display
 * @param isSelected Chooses the label of the first action button
 * @param maxSwipeOffset Offset the content starts at and is snapped to when it changes
 * @param onDrag Called with the new offset after each drag step and when the drag settles
 * @param lastPrimaryAction Called when the first action button is clicked
 * @param lastSecondaryAction Called when the second action button is clicked
 * @param modifier Modifier for layout
 */
@Composable
fun SwipeableCallItem(
    content: @Composable () -> Unit,
    isSelected: Boolean,
    maxSwipeOffset: Float,
    onDrag: (Float) -> Unit,
    lastPrimaryAction: () -> Unit,
    lastSecondaryAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val coroutineScope = rememberCoroutineScope()

    // The initial value is used only on first composition. Later changes to maxSwipeOffset are
    // applied by the effect below.
    val currentOffset = remember { Animatable(maxSwipeOffset) }

    LaunchedEffect(maxSwipeOffset) {
        // On first composition the value already equals maxSwipeOffset, so no snap happens.
        if (currentOffset.value != maxSwipeOffset) {
            currentOffset.snapTo(maxSwipeOffset)
        }
    }

    // Width of both buttons, the spacer between them and the end padding
    val maxOffset = with(LocalDensity.current) { (60.dp * 2 + 5.dp + 9.dp).toPx() }

    // Each drag step is clamped to the range from -maxOffset to 0, so the content only moves left
    // and never further than the width of the buttons.
    // Offset of the latest drag step whose snap has not run yet, so quick steps build on it.
    val pendingOffset = remember { arrayOfNulls<Float>(1) }
    val draggableState = rememberDraggableState { delta ->
        val newOffset = ((pendingOffset[0] ?: currentOffset.value) + delta).coerceIn(-maxOffset, 0f)
        pendingOffset[0] = newOffset
        // snapTo suspends, so it runs in a coroutine, and onDrag then receives the clamped value
        // rather than the raw delta.
        coroutineScope.launch {
            try {
                currentOffset.snapTo(newOffset)
            } finally {
                if (pendingOffset[0] == newOffset) pendingOffset[0] = null
            }
            onDrag(newOffset)
        }
    }

    // Children stack in order, so the content box drawn last covers the buttons until its offset
    // moves it left.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .draggable(
                state = draggableState,
                orientation = Orientation.Horizontal,
                onDragStopped = {
                    coroutineScope.launch {
                        // The row settles open only when dragged past half the button width. For
                        // example, at density 2, maxOffset is 268 px, so it opens beyond -134 px.
                        if (currentOffset.value < -maxOffset / 2) {
                            currentOffset.animateTo(-maxOffset, animationSpec = tween(200))
                            // animateTo suspends until the animation finishes, so onDrag reports
                            // the settled offset only after the content stops moving.
                            onDrag(-maxOffset)
                        } else {
                            currentOffset.animateTo(0f, animationSpec = tween(200))
                            onDrag(0f)
                        }
                    }
                }
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Action buttons - positioned behind the content
        Row(
            modifier = Modifier
                .matchParentSize()
                .padding(end = 9.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val actionLabel = if (isSelected) {
                stringResource(R.string.remove_from_call_log)
            } else {
                stringResource(R.string.edit)
            }
            ActionButton(
                label = actionLabel,
                textColor = AppColors.primaryActionText,
                backgroundColor = AppColors.actionBackground,
                onClick = lastPrimaryAction
            )

            // This 5 dp gap, the two 60 dp buttons and the 9 dp end padding make up maxOffset.
            // Changing any of them changes how far the row can open.
            Spacer(modifier = Modifier.width(5.dp))

            ActionButton(
                label = stringResource(R.string.delete),
                textColor = AppColors.deleteActionText,
                backgroundColor = AppColors.actionBackground,
                onClick = lastSecondaryAction
            )
        }

        // Main content - moves left to reveal actions
        Box(
            modifier = Modifier
                .offset { IntOffset(currentOffset.value.roundToInt(), 0) }
                .background(MaterialTheme.colorScheme.background)
                .fillMaxWidth()
        ) {
            content()
        }
    }
}

@Composable
fun ActionButton(
    label: String,
    textColor: Color,
    backgroundColor: Color,
    onClick: () -> Unit
) {
    // The 60 dp size is also counted in maxOffset.
    Box(
        modifier = Modifier
            .size(60.dp)
            .clip(RoundedCornerShape(15.dp))
            .background(backgroundColor)
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = label,
            color = textColor,
            fontSize = 11.sp,
            maxLines = 1,
            style = typography.titleLarge
        )
    }
}
