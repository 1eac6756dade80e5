/*
 * Builds the call context menu for the recents screen as a rounded, shadowed card of clickable
 * icon-and-label rows. CallContextMenu picks which rows to show and their labels from the given
 * item. Each row calls onDismissRequest first and then its own action, so the menu is told to
 * close before the action runs. MenuItem draws a single row and is shared by every entry, and the
 * delete row overrides its colors.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2.components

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.compose.typography
import com.dorvorio.onphone.ui.fragment.main.recents.v2.model.RecentItem

/**
 * The shadow and the background both use this shape, so their outlines match at the 35 dp corners.
 */
val menuShape = RoundedCornerShape(35.dp)

@Composable
fun CallContextMenu(
    modifier: Modifier,
    item: RecentItem?,
    onDismissRequest: () -> Unit,
    onAddContact: () -> Unit,
    onCopyNumber: () -> Unit,
    onMessage: () -> Unit,
    onShare: () -> Unit,
    onBlock: () -> Unit,
    onDelete: () -> Unit
) {
    // The modifier order matters. The shadow and background are drawn with the same shape, and the
    // 8 dp vertical padding then sits inside that card. spacedBy puts 20 dp between every pair of
    // children, and that includes the spacer and the divider.
    Column(
        modifier = modifier.shadow(8.dp, menuShape)
            .background(AppColors.menuBackground, menuShape)
            .padding(vertical = 8.dp)
            .width(261.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Negative height shortens the first gap of the spaced arrangement
        Spacer(Modifier.height((-4).dp))

        // The add-contact row is hidden when item is null and when the item is already in app
        // contacts. Every other row always shows.
        if (item != null && !item.isInAppContacts) {
            MenuItem(
                modifier = Modifier,
                iconRes = R.drawable.onphone_add_contacts, text = stringResource(R.string.onphone_add_contact),
                onClick = { onDismissRequest(); onAddContact() }
            )
        }
        MenuItem(
            iconRes = R.drawable.onphone_copy_contact, text = stringResource(R.string.onphone_copy_number),
            onClick = { onDismissRequest(); onCopyNumber() }
        )
        MenuItem(
            iconRes = R.drawable.onphone_messages, text = stringResource(R.string.onphone_message),
            onClick = { onDismissRequest(); onMessage() }
        )
        MenuItem(
            iconRes = R.drawable.onphone_share_full, text = stringResource(R.string.onphone_share),
            onClick = { onDismissRequest(); onShare() }
        )
        // Only the label changes: a blacklisted item shows "unblock", and a null item shows
        // "block". The same onBlock callback runs in both cases, so the caller has to decide which
        // way to toggle.
        MenuItem(
            iconRes = R.drawable.onphone_block_contact,
            text = stringResource(if (item != null && item.isBlacklisted) R.string.onphone_unblock_contact else R.string.onphone_block_contact),
            onClick = { onDismissRequest(); onBlock() }
        )

        // A 13 dp full-width bar in the divider color sets the destructive row apart. It still
        // gets the 20 dp spacing above and below it.
        Box(modifier = Modifier
            .height(13.dp)
            .fillMaxWidth()
            .background(AppColors.divider))

        // This padding comes before clickable in MenuItem's chain, so the 16 dp bottom gap is
        // outside the row's touch target.
        MenuItem(
            modifier = Modifier.padding(bottom = 16.dp),
            iconRes = R.drawable.onphone_delete,
            text = stringResource(R.string.onphone_delete_from_history),
            onClick = { onDismissRequest(); onDelete() },
            textColor = AppColors.destructive,
            iconColor = AppColors.destructive
        )
    }
}

@Composable
fun MenuItem(
    modifier: Modifier = Modifier,
    iconRes: Int,
    text: String,
    onClick: () -> Unit,
    textColor: androidx.compose.ui.graphics.Color = AppColors.menuContent,
    iconColor: androidx.compose.ui.graphics.Color = AppColors.menuContent
) {
    // clickable is placed before the horizontal padding, so the ripple and touch area cover the
    // full width, including the 14 dp insets.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The content description is null, so accessibility services announce only the text label.
        Icon(painterResource(iconRes), null, tint = iconColor)
        Spacer(Modifier.width(12.dp))
        Text(text, color = textColor, fontSize = 16.sp, style = typography.titleMedium)
    }
}
