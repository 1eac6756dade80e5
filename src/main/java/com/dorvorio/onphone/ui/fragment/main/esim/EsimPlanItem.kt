/*
 * Draws eSIM plan cards and feeds them into a lazy list. EsimPlanItem lays out one card; its
 * status row, auto-renewal line and more-data button each use a handler class built from the item
 * and the callback. EsimScreenListContent returns a LazyListScope builder. For each plan, keyed by
 * EsimScreenItemKey, it remembers the card's bounds, which EsimScreenBoundsCapture updates after
 * layout. The options button passes those bounds to onPlanOptionsClick together with the plan.
 */
package com.dorvorio.onphone.ui.fragment.main.esim

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.fragment.main.esim.model.EsimItem

/**
 * One eSIM card: its name (a tap opens its status), label, countries and data; the auto-renewal
 * line ([onAction]), the options button ([onDetail]) and, for an expired plan, more data ([onRetry]).
 */
@Composable
fun EsimPlanItem(
    item: EsimItem,
    onClick: () -> Unit,
    onAction: () -> Unit,
    onDetail: () -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The outer padding comes before clip and background, so it spaces the cards apart. The 12dp
    // padding after them sits inside the card's colour.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(AppColors.surfaceVariant)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painterResource(item.icon), contentDescription = null, modifier = Modifier.size(32.dp))
        // weight(1f) gives the text column whatever width is left after the icon and the options
        // button.
        Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
            // BoxWithConstraints provides a scope that exposes the available size.
            // EsimPlanItemRowContent returns a function of that scope, which is why the result is
            // invoked with this.
            BoxWithConstraints { EsimPlanItemRowContent(item.status, StatusClickUnlessScheduled(item, onClick), item)(this) }
            item.label?.let { Text(it, color = AppColors.textSecondary) }
            item.description?.let { Text(it, color = AppColors.textSecondary) }
            Text(item.data, color = AppColors.textPrimary)
            Text(
                "${item.autoRenewalText} ${item.autoRenewalValue}",
                color = AppColors.textPrimary,
                modifier = Modifier.clickable(onClick = AutoRenewClickUnlessScheduled(item, onAction)),
            )
            if (item.isExpired) {
                TextButton(onClick = AddMoreDataClickUnlessScheduled(item, onRetry)) { Text(stringResource(R.string.add_more_data)) }
            }
        }
        IconButton(onClick = onDetail) {
            Icon(painterResource(R.drawable.ic_more), contentDescription = null)
        }
    }
}

/**
 * The eSIM list's rows, after a 1dp header while the ad card shows above it: each card opens its
 * status, auto-renewal or more data, and its options button hands on the card's bounds for the menu.
 */
internal fun EsimScreenListContent(
    showNativeAd: Boolean,
    plans: List<EsimItem>,
    onPlanStatusClick: (EsimItem) -> Unit,
    onPlanAutoRenewClick: (EsimItem) -> Unit,
    onAddMoreDataClick: (EsimItem) -> Unit,
    onPlanOptionsClick: (EsimItem, Rect) -> Unit,
): LazyListScope.() -> Unit = {
    if (showNativeAd) {
        // When the ad is shown, a 1dp spacer is the list's first item, ahead of the first plan.
        item { androidx.compose.foundation.layout.Spacer(Modifier.padding(top = 1.dp)) }
    }
    items(plans, key = EsimScreenItemKey) { plan ->
        val bounds = remember { mutableStateOf<Rect?>(null) }
        // bounds starts as null and is remembered for each item. If the options button is tapped
        // before any layout has run, the let skips onPlanOptionsClick entirely.
        EsimPlanItem(
            item = plan,
            onClick = EsimPlanStatusClick(onPlanStatusClick, plan),
            onAction = EsimPlanAutoRenewClick(onPlanAutoRenewClick, plan),
            onDetail = EsimPlanOptionsClick { bounds.value?.let { onPlanOptionsClick(plan, it) } },
            onRetry = EsimPlanAddMoreDataClick(onAddMoreDataClick, plan),
            modifier = Modifier.onGloballyPositioned(EsimScreenBoundsCapture(bounds)),
        )
    }
}
