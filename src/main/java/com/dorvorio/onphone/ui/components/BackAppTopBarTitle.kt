/*
 * Shows a fixed, localized conversations title for the top bar on a single line, ending with an
 * ellipsis when it does not fit.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R

class BackAppTopBarTitle {
    @Composable
    operator fun invoke() {
        Text(
            text = stringResource(id = R.string.label_conversations),
            modifier = Modifier.padding(start = 24.dp),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleLarge
        )
    }
}
