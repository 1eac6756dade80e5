/*
 * Asks for access to contacts: a centred title and a button whose tap the caller handles through
 * onClick.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R

@Composable
fun AddContactsPermissionView(
    modifier: Modifier,
    leftPadding: Int,
    topPadding: Int,
    rightPadding: Int,
    bottomPadding: Int,
    style: Int,
    scale: Float,
    onClick: () -> Unit
) {
    // The four paddings are read as dp in left, top, right, bottom order. Padding comes before
    // scale in the chain, so scale resizes only the drawn content inside the padding, without
    // changing the space the column takes in layout.
    Column(
        modifier = modifier
            .padding(leftPadding.dp, topPadding.dp, rightPadding.dp, bottomPadding.dp)
            .scale(scale),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(stringResource(R.string.contacts_permission_title))
        Button(onClick = onClick) { Text(stringResource(R.string.contacts_permission_requires)) }
    }
}
