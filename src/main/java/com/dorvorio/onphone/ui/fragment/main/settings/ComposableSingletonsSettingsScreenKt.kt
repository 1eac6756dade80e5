/*
 * Keeps composable lambdas as singleton fields: two render localized strings with app typography,
 * and three render SettingsScreen from a fixed UiState. Each SettingsScreen lambda wraps its state
 * in flowOf, so the screen gets one value and the flow then completes. All three pass zero pending
 * actions and empty callbacks, so they differ only in the UiState flags.
 */
package com.dorvorio.onphone.ui.fragment.main.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.lifecycle.MutableLiveData
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.compose.typography
import com.dorvorio.onphone.viewmodel.SettingsVersionTwoViewModel.UiState
import kotlinx.coroutines.flow.flowOf

/**
 * Composable lambdas shared by the settings screen and its previews.
 */
object ComposableSingletonsSettingsScreenKt {
    /**
     * JvmField exposes each lambda as a plain static field, so Java callers read it without a
     * getter.
     */
    @kotlin.jvm.JvmField
    val bodyMediumTextLambda: @Composable () -> Unit = @Composable{
        // The explicit 24.sp replaces the font size from bodyMedium while the style's other
        // attributes still apply.
        Text(
            text = stringResource(id = R.string.arg_checkin),
            style = typography.bodyMedium,
            fontSize = 24.sp
        )
    }
    @kotlin.jvm.JvmField
    val buttonLabelLambda: @Composable RowScope.() -> Unit = @Composable{
        Text(
            text = stringResource(id = R.string.title_button_checking),
            style = typography.displayLarge,
            textAlign = TextAlign.Center,
            color = AppColors.buttonTextColor,
            fontSize = 16.sp
        )
    }
    @kotlin.jvm.JvmField
    val settingsPreviewOne: @Composable ()   ->   Unit = @Composable{
        // Both check-in flags are true here, the case where check-in is shown and can be used.
        SettingsScreen(
            state = flowOf(
                UiState(
                    isCheckInShow = true,
                    isCheckInAvailable = true
                )
            ),
            pendingActionsLiveData = MutableLiveData(0),
            onRecentActivityClick = {},
            onUpdateNameClick = {},
            onLogoutClick = {},
            onFeedbackClick = {},
            onCheckInClick = {}
        )
    }
    @kotlin.jvm.JvmField
    val settingsPreviewTwo: @Composable ()   ->   Unit = @Composable{
        // Same as settingsPreviewOne except that check-in is shown but unavailable.
        SettingsScreen(
            state = flowOf(
                UiState(
                    isCheckInShow = true,
                    isCheckInAvailable = false
                )
            ),
            pendingActionsLiveData = MutableLiveData(0),
            onRecentActivityClick = {},
            onUpdateNameClick = {},
            onLogoutClick = {},
            onFeedbackClick = {},
            onCheckInClick = {}
        )
    }
    @kotlin.jvm.JvmField
    val settingsPreviewThree: @Composable ()   ->   Unit = @Composable{
        // Adds showActions on top of settingsPreviewTwo's flags, so the actions state is rendered
        // alongside an unavailable check-in.
        SettingsScreen(
            state = flowOf(
                UiState(
                    isCheckInShow = true,
                    isCheckInAvailable = false,
                    showActions = true
                )
            ),
            pendingActionsLiveData = MutableLiveData(0),
            onRecentActivityClick = {},
            onUpdateNameClick = {},
            onLogoutClick = {},
            onFeedbackClick = {},
            onCheckInClick = {}
        )
    }
}
