/*
 * Shows a full-height modal bottom sheet that lists settings actions in two sections and reports
 * which one the user taps. SettingsActionsBottomSheet owns the sheet state and its look, and
 * passes both callbacks to SettingsActionsBottomSheetContent. The content draws a header with a
 * close button, then the Preferences rows, then the Help & About rows. Neither function acts on a
 * choice itself: each row sends one SettingsItem value to onItemClick, and closing goes through
 * onDismiss, so the caller decides whether the sheet hides after a tap.
 */
package com.dorvorio.onphone.ui.fragment.main.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.components.ItemDivider
import com.dorvorio.onphone.ui.components.SectionSpacer12
import com.dorvorio.onphone.ui.components.SettingsMenuItem
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.compose.typography

/**
 * The opt-in is required because ModalBottomSheet and rememberModalBottomSheetState are
 * experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsActionsBottomSheet(
    onDismiss: () -> Unit,
    onItemClick: (SettingsItem) -> Unit
) {
    // skipPartiallyExpanded = true makes the sheet open straight to its expanded state instead of
    // stopping at half height first.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // With sheetGesturesEnabled false and dragHandle null, the user cannot swipe the sheet away.
    // It closes only through onDismissRequest, which fires on a tap outside the sheet or a back
    // press, or through the header's close button, and all of these end in onDismiss.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        sheetGesturesEnabled = false,
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        containerColor = AppColors.sheetBackground,
        dragHandle = null
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both callbacks pass through unchanged, so the close button in the content and the
            // sheet's own dismiss request share one handler.
            SettingsActionsBottomSheetContent(onDismiss, onItemClick)
        }
    }
}

@Composable
fun SettingsActionsBottomSheetContent(
    onDismiss: () -> Unit,
    onItemClick: (SettingsItem) -> Unit
) {
    // The 16dp bottom padding keeps the final row and spacer off the bottom edge of the sheet.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {


        // Header
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 9.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.settings),
                style = typography.bodyMedium,
                color = AppColors.primaryText,
                fontSize = 23.sp
            )
            // The clip comes before background and clickable, so the fill and the touch feedback
            // both follow the 34dp circle. If background came first, the fill would be drawn as a
            // square.
            Box(
                modifier = Modifier
                    .size(34.dp)
                    .clip(CircleShape)
                    .background(AppColors.closeButtonBackground)
                    .clickable { onDismiss() },
                contentAlignment = Alignment.Center
            ) {
                // The close button shows only an icon, so this contentDescription is its only
                // label for screen readers.
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = stringResource(R.string.action_close),
                    modifier = Modifier.size(18.dp),
                    tint = AppColors.primaryText
                )
            }
        }

        // Section: Preferences
        Text(
            text = stringResource(R.string.preferences).uppercase(),
            modifier = Modifier.padding(horizontal = 16.dp),
            style = typography.headlineSmall,
            color = AppColors.sectionHeader,
            fontSize = 10.sp
        )
        // Each row sends a fixed SettingsItem constant. ItemDivider goes only between rows, so the
        // last row of a section has no divider under it.
        SettingsMenuItem(
            iconRes = R.drawable.ic_startup,
            onClick = { onItemClick(SettingsItem.StartUp) },
            titleRes = R.string.startup
        )
        ItemDivider()
        SettingsMenuItem(
            iconRes = R.drawable.ic_block,
            onClick = { onItemClick(SettingsItem.BlockedNumbers) },
            titleRes = R.string.blocked_numbers
        )

        // The gap between sections is 18dp, then SectionSpacer12, then 23dp, and the order matters
        // because the spacer sits between the two fixed gaps.
        Spacer(Modifier.height(18.dp))
        SectionSpacer12()
        Spacer(Modifier.height(23.dp))

        // Section: Help & About
        Text(
            text = stringResource(R.string.help_about).uppercase(),
            modifier = Modifier.padding(horizontal = 16.dp),
            style = typography.headlineSmall,
            color = AppColors.sectionHeader,
            fontSize = 10.sp
        )

        // This row uses the same string as the section header above it, but it sends
        // SettingsItem.Support.
        SettingsMenuItem(
            iconRes = R.drawable.ic_help,
            onClick = { onItemClick(SettingsItem.Support) },
            titleRes = R.string.help_about
        )
        ItemDivider()
        SettingsMenuItem(
            iconRes = R.drawable.ic_telegram,
            onClick = { onItemClick(SettingsItem.TelegramChannel) },
            titleRes = R.string.telegram_channel
        )
        ItemDivider()
        SettingsMenuItem(
            iconRes = R.drawable.ic_pricing,
            onClick = { onItemClick(SettingsItem.InternationalPricing) },
            titleRes = R.string.international_pricing
        )
        ItemDivider()
        SettingsMenuItem(
            iconRes = R.drawable.ic_restore,
            onClick = { onItemClick(SettingsItem.RestorePurchases) },
            titleRes = R.string.restore_purchases
        )
        ItemDivider()
        SettingsMenuItem(
            iconRes = R.drawable.ic_privacy,
            onClick = { onItemClick(SettingsItem.LegalPrivacy) },
            titleRes = R.string.menu_legal_privacy
        )
        ItemDivider()
        SettingsMenuItem(
            iconRes = R.drawable.ic_laws,
            onClick = { onItemClick(SettingsItem.RecordingLaws) },
            titleRes = R.string.recording_laws_title
        )
        ItemDivider()
        SettingsMenuItem(
            iconRes = R.drawable.ic_consent,
            onClick = { onItemClick(SettingsItem.ManageConsent) },
            titleRes = R.string.settings_ads_privacy
        )
        // After ManageConsent, SectionSpacer12 closes the list in place of a divider.
        SectionSpacer12()
    }
}
