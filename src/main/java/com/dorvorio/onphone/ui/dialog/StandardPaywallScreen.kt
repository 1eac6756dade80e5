/*
 * Draws the standard paywall from two view-model flows: uiState gives the offer's price and the
 * product, while baseProgressState disables subscribe and restore and shows a spinner. Every click
 * goes to the caller's callbacks, so purchase, restore and close happen outside this composable.
 */
package com.dorvorio.onphone.ui.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.android.billingclient.api.ProductDetails
import com.dorvorio.onphone.R
import com.dorvorio.onphone.viewmodel.paywall.StandardPaywallViewModel

/** What the standard paywall's view model asks its sheet to do. */
sealed interface StandardPaywallUiEffect {
    data class ShowDebugLogs(val error: Throwable) : StandardPaywallUiEffect
    data class ShowNotifyDialog(val message: String) : StandardPaywallUiEffect
    data object PURCHASE_SUCCESS : StandardPaywallUiEffect
}

/** The standard paywall: the store's offer and its price, subscribe, restore and close. */
@Composable
fun StandardPaywallScreen(
    viewModel: StandardPaywallViewModel,
    onCloseClick: () -> Unit,
    onProductClick: (ProductDetails) -> Unit,
    onRestoreClick: () -> Unit,
) {
    val state by viewModel.uiState.collectAsState()
    val isLoading by viewModel.baseProgressState.collectAsState()
    Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(stringResource(R.string.premium))
        // No price line is drawn while the offer or its price is null.
        state.offer?.price?.let { Text(it) }
        // The button stays disabled until state.hasProduct is true and nothing is loading; the let
        // also skips the callback if product is null at click time.
        Button(onClick = { state.product?.let(onProductClick) }, enabled = state.hasProduct && !isLoading) {
            Text(stringResource(R.string.subscribe))
        }
        if (isLoading) CircularProgressIndicator()
        TextButton(onClick = onRestoreClick, enabled = !isLoading) { Text(stringResource(R.string.restore_purchases)) }
        // Close is never disabled, so the user can leave while a purchase or restore is loading.
        TextButton(onClick = onCloseClick) { Text(stringResource(R.string.close)) }
    }
}
