package com.dorvorio.onphone.ui.fragment.main.esim

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.components.menu.AppContextMenuOverlay
import com.dorvorio.onphone.ui.components.menu.appContextMenuItem
import com.dorvorio.onphone.ui.fragment.main.esim.model.EsimItem

/**
 * Shows the actions for one eSIM plan in an overlay anchored to rect. The items are listed in a
 * fixed order that differs from the callback parameters.
 */
@Composable
fun EsimPlanContextMenu(
    rect: Rect?,
    onDismiss: () -> Unit,
    plan: EsimItem?,
    onAddMoreDataClick: (EsimItem?) -> Unit,
    onChangePlanClick: (EsimItem?) -> Unit,
    onRenameClick: (EsimItem?) -> Unit,
    onPlanAutoRenewClick: (EsimItem?) -> Unit,
    onDeleteClick: (EsimItem?) -> Unit,
) {
    // Every item calls onDismiss before its own callback, so the menu is closed before the action
    // runs. Each callback gets the same plan, which may be null, so handlers must cope with a null
    // item. The remove item sets no icon size and is drawn in the theme's error colour with 16dp
    // bottom padding.
    // The overlay needs the tapped card's bounds; without them there is nothing to anchor to.
    val anchorBounds = rect ?: return
    AppContextMenuOverlay(
        anchorBounds = anchorBounds, onDismiss = onDismiss, content = {
            appContextMenuItem(
                title = stringResource(R.string.esim_context_menu_add_more_data),
                iconRes = R.drawable.ic_open_with,
                iconSize = DpSize(21.dp, 21.dp),
                onClick = {
                    onDismiss()
                    onAddMoreDataClick(plan)
                },
            )
            appContextMenuItem(
                title = stringResource(R.string.esim_context_menu_change_plan),
                iconRes = R.drawable.ic_change_plan,
                iconSize = DpSize(21.dp, 21.dp),
                onClick = {
                    onDismiss()
                    onChangePlanClick(plan)
                },
            )
            appContextMenuItem(
                title = stringResource(R.string.esim_context_menu_auto_renew),
                iconRes = R.drawable.ic_auto_renew,
                iconSize = DpSize(21.dp, 21.dp),
                onClick = {
                    onDismiss()
                    onPlanAutoRenewClick(plan)
                },
            )
            appContextMenuItem(
                title = stringResource(R.string.esim_context_menu_rename_profile),
                iconRes = R.drawable.ic_rename,
                iconSize = DpSize(21.dp, 21.dp),
                onClick = {
                    onDismiss()
                    onRenameClick(plan)
                },
            )
            appContextMenuItem(
                modifier = Modifier.padding(bottom = 16.dp),
                title = stringResource(R.string.esim_context_menu_remove_eSIM),
                iconRes = R.drawable.ic_delete,
                textColor = MaterialTheme.colorScheme.error,
                onClick = {
                    onDismiss()
                    onDeleteClick(plan)
                },
            )
        })
}
