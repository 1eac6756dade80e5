/*
 * Renders a bottom-sheet body that lists the caller's options in one rounded card, with a bold
 * cancel entry in a separate card below it. SimpleOptionsBottomSheet places both cards in a
 * vertically scrollable column. SheetOptionsGroup gives each card its rounded surface, and
 * SheetOption draws each full-width row. Taps are reported only through the callbacks, and the
 * only state kept is the scroll position.
 */
package com.dorvorio.onphone.ui.components.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.dialog.BottomSheetSimpleOptionsDialog
import kotlinx.collections.immutable.ImmutableList

@Composable
fun SheetOptionsGroup(
    modifier: Modifier,
    content: @Composable () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        content()
    }
}

@Composable
fun SimpleOptionsBottomSheet(
    options: ImmutableList<BottomSheetSimpleOptionsDialog.Option>,
    onCancelClick: () -> Unit,
    onOptionSelected: (option: BottomSheetSimpleOptionsDialog.Option) -> Unit
) = Column(
    modifier = Modifier
        .fillMaxWidth()
        .verticalScroll(rememberScrollState()),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    SheetOptionsGroup(modifier = Modifier.padding(horizontal = 12.dp)) {
        // Only index 0 gets isFirst, so three options draw two dividers and no divider sits above
        // the top row; an empty list leaves an empty card.
        options.forEachIndexed { index, option ->
            SheetOption(
                text = option.text,
                isFirst = index == 0
            ) {
                onOptionSelected(option)
            }
        }
    }
    // The same horizontal padding keeps the cancel card aligned with the options card, and the
    // vertical padding separates it from them.
    SheetOptionsGroup(modifier = Modifier.padding(horizontal = 12.dp).padding(top = 12.dp, bottom = 12.dp)) {
        SheetOption(
            text = stringResource(id = R.string.button_text_cancel),
            isFirst = true,
            fontWeight = FontWeight.Bold,
            onClick = onCancelClick
        )
    }
}

@Composable
fun SheetOption(
    text: String,
    isFirst: Boolean,
    fontWeight: FontWeight? = null,
    onClick: () -> Unit,
) {
    // Dividers go above each non-first row, so the last row never ends with one.
    if (!isFirst) {
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.surfaceContainerLowest
        )
    }
    TextButton(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
    ) {
        Text(
            text = text,
            color = MaterialTheme.colorScheme.primary,
            fontWeight = fontWeight,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
