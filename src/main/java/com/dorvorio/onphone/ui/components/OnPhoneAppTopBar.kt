/*
 * Builds the app's top bars with Material 3 TopAppBar: a back-navigation bar that shows a title,
 * with an optional round avatar and a click target, and a main bar that shows the app name. Both
 * take caller-supplied actions and a container color, and both set the title color to the theme's
 * onBackground. Back and navigation buttons go through appTopBarActionRoundIcon, which passes
 * resource ids to RoundIconButton at a fixed 34 dp size.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.components.button.RoundIconButton

val iconModifier =
    Modifier.size(21.dp)

/**
 * Takes drawable and string resource ids, not a painter or text. Callers choose only the icon size
 * and color, so every action button keeps the same 34 dp footprint. The icon defaults to 18 by 18
 * dp.
 */
@Composable
fun appTopBarActionRoundIcon(
    icon: Int,
    contentDescription: Int,
    iconColor: Color = Color.Unspecified,
    iconSize: DpSize = DpSize(18.dp, 18.dp),
    onClick: () -> Unit
) {
    RoundIconButton(
        iconRes = icon,
        contentDescriptionRes = contentDescription,
        contentColor = iconColor,
        size = 34.dp,
        iconSize = iconSize,
        onClick = onClick
    )
}

/**
 * The back button is always present and calls onBack. The avatar and the click handling for the
 * title row are added only when their arguments are non-null.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun onPhoneBackAppTopBar(
    title: String,
    image: Any? = null,
    placeholder: Int = R.drawable.placehoder_image_bg,
    containerColor: Color = MaterialTheme.colorScheme.surface,
    expandedHeight: Dp = 56.dp,
    onBack: () -> Unit,
    onContainerClick: (() -> Unit)? = null,
    actions: @Composable RowScope.() -> Unit
) {

    // The clickable modifier is applied only when a callback exists. This keeps the title row free
    // of click semantics and ripple feedback when it has nothing to do.
    val titleContainerClinabl = if (onContainerClick != null) {
        Modifier.clickable {
            onContainerClick()
        }
    } else {
        Modifier
    }

    TopAppBar(
        title = {
            Row(
                modifier = titleContainerClinabl,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With no image, the avatar slot is left out entirely and the title moves over to
                // sit after the back button.
                if (image != null) {
                    // One painter serves as the placeholder, the error image and the fallback, so
                    // loading and failed images look the same.
                    val placeholderImage =
                        painterResource(id = placeholder)
                    // Spacing example: 8 dp start padding, then the 34 dp circle, then 10 dp end
                    // padding. Added to the title's own 10 dp start padding, this leaves 20 dp
                    // between the avatar and the text.
                    AsyncImage(
                        model = image,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .padding(start = 8.dp, end = 10.dp)
                            .size(34.dp)
                            .clip(CircleShape),
                        placeholder = placeholderImage,
                        error = placeholderImage,
                        fallback = placeholderImage
                    )
                }

                // The title is held to one ellipsized line, so a long title is cut off rather than
                // wrapping inside the fixed-height bar.
                Text(
                    text = title,
                    modifier = Modifier.padding(start = 10.dp),
                    style = MaterialTheme.typography.titleLarge,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1

                )
            }

        },
        navigationIcon = {
            appTopBarActionRoundIcon(
                R.drawable.arrow_left_angel,
                R.string.title_back,
                iconSize = DpSize(9.dp, 16.dp),
                onClick = onBack
            )
        },
        actions = actions,
        expandedHeight = expandedHeight,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = containerColor,
            titleContentColor = MaterialTheme.colorScheme.onBackground
        )
    )
}

/**
 * The title always comes from the app_name string resource. Unlike the back bar, this bar also
 * sets the action icon color to onBackground.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun onPhoneTopAppBar(
    containerColor: Color = MaterialTheme.colorScheme.surface,
    appBarTitleWeight: FontWeight = FontWeight.Bold,
    actions: @Composable RowScope.() -> Unit
) {
    TopAppBar(
        title = {
            Text(
                text = stringResource(id = R.string.app_name),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                fontWeight = appBarTitleWeight,
                style = MaterialTheme.typography.headlineSmall
            )
        },
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = containerColor,
            titleContentColor = MaterialTheme.colorScheme.onBackground,
            actionIconContentColor = MaterialTheme.colorScheme.onBackground
        )
    )
}
