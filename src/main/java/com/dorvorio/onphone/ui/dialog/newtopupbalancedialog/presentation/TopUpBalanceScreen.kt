/*
 * Shows the coin top-up sheet in three layers. The screen delegates to a view-model overload,
 * which collects uiState and hands plain state plus an event callback to the stateless layout.
 * That layout shows a spinner until the state is Data, then the balance, one ProductItemView per
 * pack and, when allowed, a subscribe button. Every choice goes back as a
 * TopUpBalanceViewModel.Event.
 */
package com.dorvorio.onphone.ui.dialog.newtopupbalancedialog.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorvorio.onphone.R
import com.dorvorio.onphone.viewmodel.newtopupbalance.TopUpBalanceViewModel

/** The second top-up sheet: the coin packs of [viewModel] for [type]. */
@Composable
internal fun TopUpBalanceScreen(type: TopUpBalanceType, viewModel: TopUpBalanceViewModel, onDismiss: () -> Unit) {
    CoinPurchaseDialogContent(type, viewModel, onDismiss)
}

@Composable
internal fun CoinPurchaseDialogContent(type: TopUpBalanceType, viewModel: TopUpBalanceViewModel, onDismiss: () -> Unit) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so a
    // backgrounded sheet does not process updates.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    CoinPurchaseDialogContent(type, state, onDismiss, viewModel::onEvent)
}

/**
 * The header with the promo discount, the balance, one row per coin pack (a click selects it and asks
 * for its purchase) and, for users without a subscription, the subscribe button; a spinner while loading.
 */
@Composable
internal fun CoinPurchaseDialogContent(
    type: TopUpBalanceType,
    state: TopUpBalanceViewModel.UiState,
    onDismiss: () -> Unit,
    onEvent: (TopUpBalanceViewModel.Event) -> Unit,
) {
    // The selected index lives only in this composition and starts at -1, meaning nothing is
    // selected. It uses remember rather than rememberSaveable, so recreation clears the highlight,
    // and it is not reset when the product list changes.
    val selected = remember { mutableIntStateOf(-1) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background, RoundedCornerShape(24.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        val data = state as? TopUpBalanceViewModel.UiState.Data
        HeaderRow(this, data?.discount, type, onDismiss)
        // Any state other than Data shows only the header, with no badge, and a spinner;
        // return@Column skips the rest of the column's content.
        if (data == null) {
            CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally))
            return@Column
        }
        data.balance?.let { Text("${stringResource(R.string.my_balance)}: $it") }
        // The pack at index 1 is always flagged most popular, so with a single pack no badge
        // appears. A click highlights the pack locally before sending ProductClick, and while
        // data.loading is true every card is disabled.
        data.products.forEachIndexed { index, product ->
            ProductItemView(
                iconRes = R.drawable.coin_small,
                coinAmount = product.coinsCount,
                title = product.priceInfo.formattedPrice,
                originalPrice = product.discountPriceInfo,
                isSelected = selected.intValue == index,
                isMostPopular = index == 1,
                isEnabled = !data.loading,
                iconSize = 40.dp,
                onClick = {
                    selected.intValue = index
                    onEvent(TopUpBalanceViewModel.Event.ProductClick(product))
                }
            )
        }
        if (data.subscribeAvailable) {
            // The button itself is never disabled; clicks made while data.loading is true are
            // dropped instead.
            Button(
                onClick = { if (!data.loading) onEvent(TopUpBalanceViewModel.Event.SubscribeClick) },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(stringResource(R.string.subscribe))
            }
        }
    }
}
