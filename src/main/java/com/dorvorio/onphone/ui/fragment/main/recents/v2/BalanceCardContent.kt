/*
 * Draws the balance card on the recents screen. Invoking the object lays out a full-width column
 * with an 8 dp top gap, then a BalanceCard that takes the current ad state and uses the holder's
 * close handler for its close action.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.ui.fragment.main.recents.v2.components.BalanceCard
import com.dorvorio.onphone.viewmodel.RecentsVersionTwoViewModel

internal class BalanceCardContent(
    private val uiState: State<RecentsVersionTwoViewModel.UiState>,
    private val holder: RecentsScreenHolder
) {
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.fillMaxWidth()) {
            Spacer(modifier = Modifier.height(8.dp))
            // Reading uiState.value inside this composable makes the card recompose whenever the
            // ad state changes.
            BalanceCard(
                uiState.value.adState,
                null,
                0L,
                holder::onCloseNativeAdsClick
            )
        }
    }
}
