/*
 * Pieces for building a settings menu: a full-width tappable row with an icon and a title, and a
 * fixed spacer between sections. Both the icon and the title use AppColors.textPrimary, so they
 * share one colour.
 */
package com.dorvorio.onphone.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.ui.compose.AppColors

/** One row of a settings menu: its icon and title; a tap runs [onClick]. */
@Composable
fun SettingsMenuItem(
    @DrawableRes iconRes: Int,
    onClick: () -> Unit,
    @StringRes titleRes: Int,
) {
    // clickable comes before padding, so the whole row, including its 16dp side and 14dp vertical
    // margins, responds to a tap.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is a fixed 24dp and tinted, which replaces the drawable's own colours.
        Icon(painter = painterResource(iconRes), contentDescription = null, tint = AppColors.textPrimary, modifier = Modifier.size(24.dp))
        Spacer(Modifier.width(16.dp))
        Text(text = stringResource(titleRes), color = AppColors.textPrimary)
    }
}

/** The 12dp gap between two sections of a settings menu. */
@Composable
fun SectionSpacer12(modifier: Modifier = Modifier) {
    // The height is added to the caller's modifier, which can still set the width or other
    // properties.
    Spacer(modifier = modifier.height(12.dp))
}
