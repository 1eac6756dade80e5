package com.dorvorio.onphone.ui.fragment.main.esim

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dorvorio.onphone.domain.model.AdState
import com.dorvorio.onphone.ui.fragment.main.esim.model.EsimItem

/**
 * The eSIM list in the form EsimVersionTwoFragment calls, drawn by [EsimScreen] under a pull to
 * refresh. The plan menu's entries take this form's actions: add more data [onApply], change plan
 * [onInfo], auto-renewal [onRefill], remove [onDelete]. The menu has no message entry, so
 * [onMessage] is not offered, and this form has no rename. Get eSIM opens [onChangeRegionClick],
 * back [onTabClick]; embedded ([isShouldBeNotFullscreen]) the screen shows no back button. The
 * trailing [modifier] also sets this form apart from the other, whose parameter types match.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EsimScreen(
    esimItems: List<EsimItem>,
    isLoading: Boolean,
    isRefreshing: Boolean,
    isInstalledEsimShown: Boolean,
    isShouldBeNotFullscreen: Boolean,
    isAdShown: Boolean,
    adState: AdState,
    onRefresh: () -> Unit,
    onChangeRegionClick: () -> Unit,
    onTabClick: () -> Unit,
    onEsimClick: (EsimItem) -> Unit,
    onRefill: (EsimItem) -> Unit,
    onInfo: (EsimItem) -> Unit,
    onApply: (EsimItem) -> Unit,
    onMessage: (EsimItem) -> Unit,
    onDelete: (EsimItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    PullToRefreshBox(isRefreshing = isRefreshing, onRefresh = onRefresh, modifier = modifier) {
        EsimScreen(
            plans = esimItems,
            isLoading = isLoading,
            isActivating = isInstalledEsimShown,
            isActivated = false,
            isSelectionMode = isShouldBeNotFullscreen,
            showNativeAd = isAdShown,
            adState = adState,
            onCloseNativeAdsClick = {},
            onBackClick = onTabClick,
            onGetEsimClick = onChangeRegionClick,
            onPlanStatusClick = onEsimClick,
            onPlanAutoRenewClick = onRefill,
            onAddMoreDataClick = onApply,
            onChangePlanClick = onInfo,
            onRenameEsimClick = {},
            onDeletePlanClick = onDelete,
        )
    }
}
