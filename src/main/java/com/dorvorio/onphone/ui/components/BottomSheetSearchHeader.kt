/*
 * Defines a reusable composable lambda that draws a small search icon for a bottom sheet header.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R

/**
 * Draws the icon at a fixed 15dp size and tints it with the theme's onBackground color, so it
 * follows light and dark schemes.
 */
val bottomSheetSearchIconLambda: @Composable () -> Unit = {
    Icon(
        modifier = Modifier
            .size(15.dp),
        painter = painterResource(id = R.drawable.search),
        contentDescription = stringResource(id = R.string.search),
        tint = MaterialTheme.colorScheme.onBackground
    )
}
