/*
 * Draws the selected-number area. When a number is set, it shows a clickable chip with a flag, the
 * number and a dropdown arrow, plus an optional badge dot; when no number is set, it shows an
 * outlined "New Number" button with an optional spinner. The overload that takes the view model's
 * SelectedNumber lays a divider behind the content and forwards each field to the overload with
 * explicit parameters. That overload picks the branch from selectedNumberValue and hands each
 * click to the caller's lambda. Top-level lambdas hold preset renderings and button content.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.viewmodel.RecentsVersionTwoViewModel

/**
 * Uses a RowScope receiver so it can be passed straight into a button's content slot. The 4dp end
 * padding on the icon separates it from the label.
 */
val outlinedButtonIconLambda: @Composable (RowScope.() -> Unit) = {
    // Button contents
    Icon(
        painter = painterResource(R.drawable.ic_phone_search),
        contentDescription = null,
        tint = MaterialTheme.colorScheme.outlineVariant,
        modifier = Modifier.padding(end = 4.dp)
    )
    Text(
        text = stringResource(R.string.text_view_search_a_number),
        style = MaterialTheme.typography.bodyMedium,
        color = MaterialTheme.colorScheme.onPrimary,
    )
}

/**
 * Renders SelectedNumberView with a fixed sample number; arguments are positional, so keep their order.
 */
val numberedViewLambda: @Composable () -> Unit = {
    SelectedNumberView(
        null,
        "+1 (555) 555-0123",
        true,
        false,
        {},
        {}
    )
}
/**
 * Passes a null number, so it renders NewNumberButton; numberProgress is false, so no spinner
 * shows. The badge flag has no effect because badges only draw in the chip branch.
 */
val emptyViewLambda: @Composable () -> Unit = {
    SelectedNumberView(
        null,
        null,
        true,
        false,
        {},
        {}
    )
}

/**
 * 18dp is just over half the 35dp chip height, so the chip's ends draw fully rounded.
 */
val chipShape = RoundedCornerShape(18.dp)

/**
 * Unpacks a SelectedNumber state object into the explicit-parameter overload, so callers holding
 * view model state need not pass each field.
 */
@Composable
fun SelectedNumberView(
    selectedNumber: RecentsVersionTwoViewModel.SelectedNumber,
    onNumberClick: () -> Unit,
    onNewNumberClick: () -> Unit
) {
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        // Box draws its children in order, so this divider, centered vertically, sits underneath
        // the chip or button drawn after it.
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center),
            color = AppColors.dividerColor
        )

        SelectedNumberView(
            flagRes = selectedNumber.flagRes,
            selectedNumberValue = selectedNumber.selectedNumberValue,
            showBadges = selectedNumber.showBadges,
            numberProgress = selectedNumber.numberProgress,
            onNumberClick = onNumberClick,
            onNewNumberClick = onNewNumberClick,
        )
    }
}

/**
 * A null or empty selectedNumberValue selects the new-number button; any other value selects the
 * number chip.
 */
@Composable
fun SelectedNumberView(
    flagRes: Int?,
    selectedNumberValue: String?,
    showBadges: Boolean,
    numberProgress: Boolean,
    onNumberClick: () -> Unit,
    onNewNumberClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(start = 16.dp, top = 4.dp),
) {
    // Padding comes before height, so the 40dp applies inside the padding. With the default 4dp
    // top padding, the box takes 44dp in total.
    Box(
        modifier = modifier
            .padding(contentPadding)
            .height(40.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // isNullOrEmpty smart-casts selectedNumberValue to a non-null String in the else branch,
        // which lets the Text below take it directly.
        if (selectedNumberValue.isNullOrEmpty()) {
            NewNumberButton(
                onClick = onNewNumberClick,
                showProgress = numberProgress,
            )
        } else {
            // clip comes before background and clickable, so both the fill and the touch ripple
            // follow the rounded chip shape. The whole chip is the click target.
            Row(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .height(35.dp)
                    .clip(chipShape)
                    .background(MaterialTheme.colorScheme.secondaryContainer)
                    .clickable(onClick = onNumberClick),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val fallbackFlag = R.drawable.ic_flag_none
                // Any null, zero or negative flagRes falls back to the no-flag drawable. For
                // example, flagRes = 0 shows ic_flag_none instead of failing to load resource 0.
                Image(
                    painter = painterResource(flagRes?.takeIf { it > 0 } ?: fallbackFlag),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 6.dp)
                        .size(20.dp)
                        .border(
                            width = 1.dp,
                            color = MaterialTheme.colorScheme.outline,
                            shape = CircleShape,
                        ),
                )

                // Only the number text is forced left-to-right, so digits and symbols keep their
                // order in right-to-left locales. The flag and arrow still mirror with the
                // surrounding Row.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    Text(
                        text = selectedNumberValue,
                        modifier = Modifier.padding(horizontal = 6.dp),
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.onPrimary,
                    )
                }

                // The arrow is decorative, so contentDescription is null; the click is handled by
                // the Row.
                Icon(
                    painter = painterResource(R.drawable.ic_dropdown_arrow),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 8.dp),
                    tint = MaterialTheme.colorScheme.onPrimary,
                )
            }


            // Badge indicator at the top end
            if (showBadges) {
                // Aligned to the outer Box's top end rather than inside the Row, and drawn after
                // it, so the 7dp dot overlays the chip area.
                Image(
                    painter = painterResource(id = R.drawable.ic_badge_indicator),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 6.dp, end = 20.dp)
                        .align(Alignment.TopEnd)
                        .size(7.dp)
                )
            }
        }
    }
}

/**
 * The modifier goes to the OutlinedButton, not the wrapping Box, so caller sizing applies to the
 * button itself.
 */
@Composable
fun NewNumberButton(
    showProgress: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Center alignment stacks the spinner over the middle of the button.
    Box(contentAlignment = Alignment.Center) {
        OutlinedButton(
            modifier = modifier,
            onClick = onClick,
            shape = RoundedCornerShape(50.dp),
            contentPadding = PaddingValues(horizontal = 12.dp),
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = MaterialTheme.colorScheme.surfaceVariant
            ),
            border = BorderStroke(
                width = 2.dp,
                color = MaterialTheme.colorScheme.outlineVariant
            ),
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_call_add),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // Adds a 2dp gap between the add-call icon and the label.
            Spacer(modifier = Modifier.width(2.dp))
            Text(
                text = "New Number",
                modifier = Modifier.padding(end = 8.dp),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }

        // The spinner is drawn on top of the button, while onClick stays attached to the button.
        if (showProgress) {
            CircularProgressIndicator(
                modifier = Modifier.size(36.dp),
                color = MaterialTheme.colorScheme.primary
            )
        }
    }
}
