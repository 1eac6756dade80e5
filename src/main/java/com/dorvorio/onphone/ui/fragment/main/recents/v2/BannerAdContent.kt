/*
 * Draws the recents screen's ad area: an 8 dp gap, then a balance card that shows the current ad
 * state and passes its close action on to the screen holder.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.ui.fragment.main.recents.v2.components.BalanceCard
import com.dorvorio.onphone.viewmodel.RecentsVersionTwoViewModel

private class BannerAdContent(
    private val bannerState: State<RecentsVersionTwoViewModel.UiState>,
    private val actions: RecentsScreenHolder,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(8.dp))
            // The state is read during composition, so each new UiState recomposes the card, and a
            // fresh CloseAdsAction is built on every recomposition.
            BalanceCard(
                bannerState.value.adState,
                onClose = CloseAdsAction(actions)
            )
        }
    }
}
