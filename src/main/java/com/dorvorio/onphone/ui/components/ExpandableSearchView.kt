/*
 * Supplies a search icon lambda for an expandable search view.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.dorvorio.onphone.R

/**
 * No tint or size is given, so Icon falls back to its defaults, and the described label is read by
 * accessibility services.
 */
val expandableSearchIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_search),
        contentDescription = stringResource(id = R.string.content_description_search)
    )
}
