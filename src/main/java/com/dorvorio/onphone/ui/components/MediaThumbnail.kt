/*
 * Two ways to draw a video thumbnail with a play icon over it, both loading the image through
 * Coil. The first lays out the image and icon in a box of its own, with the icon at the start. The
 * second draws into a box the caller already owns, fills that box, and adds tap and long-press
 * handling.
 */
package com.dorvorio.onphone.ui.components

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage
import com.dorvorio.onphone.R

/**
 * A video's thumbnail in [contentModifier]'s bounds with a play mark [leadingPadding] from its
 * start; a frame the image loader cannot read leaves the plain background.
 */
@Composable
fun MediaThumbnail(
    uri: Uri,
    contentModifier: Modifier,
    leadingPadding: Dp,
    modifier: Modifier,
) {
    // CenterStart places both children at the vertical centre of the start edge, so the icon's
    // position comes only from leadingPadding.
    Box(modifier, contentAlignment = Alignment.CenterStart) {
        // The surface-variant background sits under the image. Crop fills contentModifier's bounds
        // and cuts off whatever does not fit.
        AsyncImage(
            model = uri,
            contentDescription = null,
            modifier = contentModifier.background(MaterialTheme.colorScheme.surfaceVariant),
            contentScale = ContentScale.Crop,
        )
        Icon(
            painter = painterResource(R.drawable.ic_play),
            contentDescription = null,
            modifier = Modifier.padding(start = leadingPadding),
        )
    }
}

/** A video's thumbnail filling [boxScope]'s box, [key] being the video's address. */
@Composable
fun MediaThumbnail(
    boxScope: BoxScope,
    key: Comparable<Any?>,
    modifier: Modifier,
    alpha: Float,
    contentModifier: Modifier,
    contentScale: ContentScale,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
) = with(boxScope) {
    // matchParentSize sizes the image to the box without making the box grow. The caller's
    // modifier comes first in the chain and contentModifier comes last, after alpha and the click
    // handling.
    AsyncImage(
        model = key,
        contentDescription = null,
        modifier = modifier
            .matchParentSize()
            .alpha(alpha)
            .combinedClickable(onClick = onClick, onLongClick = onLongClick)
            .then(contentModifier),
        contentScale = contentScale,
    )
    // The icon is centred in the box and stays fully opaque, since alpha applies only to the
    // image.
    Icon(painterResource(R.drawable.ic_play), null, Modifier.align(Alignment.Center))
}
