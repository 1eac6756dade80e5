/*
 * Draws the small "popular" label as tertiary-coloured text on a rounded tertiary background. The
 * caller's modifier comes first, so its placement, such as ProductItemView's top-end alignment,
 * applies before the background and padding.
 */
package com.dorvorio.onphone.ui.dialog.newtopupbalancedialog.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvorio.onphone.R

/** The "popular" badge over the most popular coin pack (a plain label in place of the missing art). */
@Composable
internal fun MostPopularImage(modifier: Modifier) {
    // Background comes before padding, so the 8 by 2 dp inset sits inside the coloured shape.
    Text(
        text = stringResource(R.string.popular),
        color = MaterialTheme.colorScheme.onTertiary,
        fontSize = 11.sp,
        modifier = modifier
            .background(MaterialTheme.colorScheme.tertiary, RoundedCornerShape(6.dp))
            .padding(horizontal = 8.dp, vertical = 2.dp)
    )
}
