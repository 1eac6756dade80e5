package com.dorvorio.onphone.ui.fragment.main.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.compose.typography
import com.dorvorio.onphone.viewmodel.SettingsVersionTwoViewModel.UiState
import kotlinx.coroutines.flow.StateFlow

@Composable
fun SettingsScreen(
    state: StateFlow<UiState>,
    balance: LiveData<Int>,
    onTopUpClick: () -> Unit,
    onTitleClick: () -> Unit,
    onActionsSheetChange: (Boolean) -> Unit,
    onCloseNativeAdsClick: () -> Unit,
    onItemClick: (SettingsItem) -> Unit
) {
    val uiState by state.collectAsState()
    val credits by balance.observeAsState(0)
    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Text(
            text = stringResource(R.string.settings),
            style = typography.bodyMedium,
            color = AppColors.primaryText,
            modifier = Modifier.clickable(onClick = onTitleClick)
        )
        Text(text = "${stringResource(R.string.credits)}: $credits", color = AppColors.primaryText)
        Button(onClick = onTopUpClick) { Text(stringResource(R.string.top_up)) }
        if (uiState.isCheckInShow) {
            Button(onClick = { onItemClick(SettingsItem.DailyCheckIn) }, enabled = uiState.isCheckInAvailable) {
                Text("${stringResource(R.string.title_button_checking)} +${uiState.checkInReward}")
            }
        }
        Button(onClick = { onActionsSheetChange(true) }) { Text(stringResource(R.string.settings)) }
        if (uiState.showAds) {
            Button(onClick = onCloseNativeAdsClick) { Text(stringResource(R.string.action_close)) }
        }
    }
    if (uiState.showSheetSettings) {
        SettingsActionsBottomSheet(onDismiss = { onActionsSheetChange(false) }, onItemClick = onItemClick)
    }
}
