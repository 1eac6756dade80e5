package com.dorvorio.onphone.ui.fragment.main.recents.v2.components

import android.net.Uri
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.ui.compose.AppColors

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CallItemComponent(
    name: String,
    number: String,
    label: String,
    type: String,
    callType: Int,
    duration: Int,
    photoUri: Uri,
    isMissed: Boolean,
    isNew: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .combinedClickable(onClick = onClick, onLongClick = onLongClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = name.ifEmpty { number },
                color = if (isMissed) AppColors.destructive else AppColors.textPrimary,
                fontWeight = if (isNew) FontWeight.Bold else FontWeight.Normal
            )
            Text(text = listOf(number, label, type).filter { it.isNotEmpty() }.joinToString(" · "), color = AppColors.textSecondary)
        }
        Text(text = "%d:%02d".format(duration / 60, duration % 60), color = AppColors.textSecondary)
    }
}
