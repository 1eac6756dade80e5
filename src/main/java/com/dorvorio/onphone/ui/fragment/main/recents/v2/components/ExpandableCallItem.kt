package com.dorvorio.onphone.ui.fragment.main.recents.v2.components

import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.CallItemState

@Composable
fun ExpandableCallItem(
    primaryText: String,
    secondaryText: String?,
    tertiaryText: String,
    badgeText: String?,
    duration: Int,
    type: Int,
    photoUri: Uri,
    isExpanded: Boolean,
    isPlaying: Boolean,
    callItem: CallItemState,
    isSelected: Boolean,
    progress: Float,
    onPlayClick: () -> Unit,
    onProgressChanged: (Float) -> Unit,
    onCallClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onSeek: (Int) -> Unit,
    onItemClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val player = remember(callItem, onPlayClick, progress, onSeek, onProgressChanged) {
        ExpandableCallItemAnimatedContent(callItem, onPlayClick, progress, onSeek, onProgressChanged)
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(if (isSelected) AppColors.surfaceVariant else AppColors.surface)
            .clickable(onClick = remember(onItemClick) { ExpandableCallItemClick(onItemClick) })
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(text = primaryText, color = AppColors.textPrimary)
                secondaryText?.let { Text(text = it, color = AppColors.textSecondary) }
                Text(text = tertiaryText, color = AppColors.textSecondary)
            }
            badgeText?.let { Text(text = it, color = AppColors.accent) }
        }
        AnimatedVisibility(visible = isExpanded) {
            with(player) { invoke() }
        }
        if (isExpanded) {
            Row {
                TextButton(onClick = onCallClick) { Text(stringResource(R.string.call)) }
                TextButton(onClick = onDeleteClick) { Text(stringResource(R.string.delete)) }
            }
        }
    }
}
