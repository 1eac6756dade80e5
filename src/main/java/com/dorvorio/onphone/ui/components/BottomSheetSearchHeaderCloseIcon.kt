/*
 * Renders a full-size row holding an icon button, which reports a close as true, followed by the
 * search title. Instances serve as no-argument composable lambdas.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.dorvorio.onphone.R

/** Title row with a leading icon button (used by [BottomSheetSearchHeader]). */
class BottomSheetSearchHeaderCloseIcon(
    private val onClose: (Boolean) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        Row(
            modifier = Modifier.fillMaxHeight().fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Remembering keyed on onClose reuses the same click handler across recompositions and
            // builds a new one only when a different callback arrives.
            IconButton(onClick = remember(onClose) { BottomSheetSearchHeaderOnClose(onClose) }) {
                bottomSheetSearchIconLambda()
            }
            // Weight 1f gives the title all the width left after the button, so the centered text
            // sits in the middle of that remainder, not of the whole row.
            Text(
                text = stringResource(R.string.bottom_sheet_search),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.titleLarge,
                textAlign = TextAlign.Center
            )
        }
    }
}
