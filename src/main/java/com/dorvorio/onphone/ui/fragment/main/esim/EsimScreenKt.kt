/*
 * Draws the eSIM screen with Jetpack Compose from a list of plans and a few state flags passed in
 * by the caller, and reports every user action through callback parameters. The only state it
 * keeps is which plan card had its options opened and where that card sits. The body shows either
 * the empty state or the plan list. The loading spinner, the activation overlay and the floating
 * button are then stacked on top in that order. The plan context menu is composed after the
 * Scaffold, and only while both the selected plan and its bounds are set.
 */
package com.dorvorio.onphone.ui.fragment.main.esim

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.AdState
import com.dorvorio.onphone.domain.model.esim.EsimPlanStatus
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.compose.typography
import com.dorvorio.onphone.ui.fragment.main.esim.model.EsimItem
import com.dorvorio.onphone.ui.fragment.main.recents.v2.components.BalanceCard
import com.dorvorio.onphone.ui.fragment.main.recents.v2.components.CircleIconButton
import com.dorvorio.onphone.ui.fragment.main.recents.v2.components.PrimaryFab

/**
 * Two fixed plans that cover both card variants: an active plan with no label or description and
 * auto renewal off, and an expired plan with a label, a country list description and auto renewal
 * on.
 */
private val samplePlans =
    listOf(
        EsimItem(
            id = 1,
            name = "United States",
            status = EsimPlanStatus.ACTIVE,
            label = null,
            description = null,
            data = "100 Mb",
            autoRenewalText = "Auto Renewal:",
            autoRenewalValue = "Off",
            isExpired = false,
            icon = R.drawable.ic_country_us,
        ),
        EsimItem(
            id = 2,
            name = "Custom Plan",
            status = EsimPlanStatus.EXPIRED,
            label = "My eSIM for iPhone",
            description = "United States, United Kingdom, Spain ...",
            data = "5,0 GB",
            autoRenewalText = "Auto Renewal:",
            autoRenewalValue = "On",
            isExpired = true,
            icon = R.drawable.ic_esim_logo,
        ),
    )

/**
 * Apart from the menu selection, all state is hoisted: the caller owns the plans and flags and
 * receives each action as an EsimItem. Showing the selection-mode pill and hiding the back button
 * and floating button are all driven by isSelectionMode alone.
 */
@Composable
fun EsimScreen(
    plans: List<EsimItem>,
    isLoading: Boolean,
    isActivating: Boolean,
    isActivated: Boolean,
    isSelectionMode: Boolean,
    showNativeAd: Boolean,
    adState: AdState,
    onCloseNativeAdsClick: () -> Unit,
    onBackClick: () -> Unit,
    onGetEsimClick: () -> Unit,
    onPlanStatusClick: (EsimItem) -> Unit,
    onPlanAutoRenewClick: (EsimItem) -> Unit,
    onAddMoreDataClick: (EsimItem) -> Unit,
    onChangePlanClick: (EsimItem) -> Unit,
    onRenameEsimClick: (EsimItem) -> Unit,
    onDeletePlanClick: (EsimItem) -> Unit,
) {
    // Context-menu host: stores the tapped card's bounds + the chosen plan.
    var selectedPlanRect by remember { mutableStateOf<Rect?>(null) }
    // This and selectedPlanRect are set together when a card's options are tapped and cleared
    // together on dismiss. A later tap replaces both, so only one menu can be open at a time.
    var selectedPlanForMenu by remember { mutableStateOf<EsimItem?>(null) }

    // The top bar consumes the status bar inset itself, and innerPadding supplies the bar's height
    // to the content below.
    Scaffold(
        topBar = {
            Column(
                modifier =
                    Modifier
                        .statusBarsPadding(),
            ) {
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // In selection mode the back button and its 24dp gap are left out, so the
                    // title starts at the row's 16dp edge padding.
                    if (!isSelectionMode) {
                        CircleIconButton(R.drawable.ic_back, null, onClick = { onBackClick() })
                        Spacer(Modifier.width(24.dp))
                    }
                    // weight(1f) lets the title take all remaining width, which pushes the
                    // selection-mode pill to the end of the row.
                    Text(
                        text = stringResource(R.string.esim),
                        color = AppColors.textPrimary,
                        style = typography.bodyMedium,
                        fontSize = 24.sp,
                        modifier = Modifier.weight(1f),
                    )
                    // This pill calls the same onGetEsimClick as the floating button and the
                    // empty-state button, so all three routes lead to one action.
                    if (isSelectionMode) {
                        Box(
                            modifier =
                                Modifier
                                    .clip(RoundedCornerShape(24.dp))
                                    .background(AppColors.overlay)
                                    .clickable { onGetEsimClick() }
                                    .padding(horizontal = 16.dp, vertical = 10.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_web_assets),
                                    contentDescription = null,
                                    tint = AppColors.textPrimary,
                                )
                                Spacer(Modifier.width(8.dp))
                                Text(
                                    text = stringResource(R.string.get_esim),
                                    color = AppColors.textPrimary,
                                    style = typography.bodyMedium,
                                    fontSize = 15.sp,
                                )
                                Spacer(Modifier.width(4.dp))
                                Icon(
                                    painter = painterResource(R.drawable.ic_arrow_drop_down),
                                    contentDescription = null,
                                    tint = AppColors.textPrimary,
                                )
                            }
                        }
                    }
                }
            }
        },
        containerColor = AppColors.background,
    ) { innerPadding ->
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(AppColors.background)
                    // The bottom inset is applied to the floating button instead.
                    .padding(
                        start = innerPadding.calculateStartPadding(LocalLayoutDirection.current),
                        top = innerPadding.calculateTopPadding(),
                        end = innerPadding.calculateEndPadding(LocalLayoutDirection.current),
                        bottom = 0.dp,
                    ),
        ) {
            // The empty state appears only when nothing is pending. For example, an empty list
            // with isLoading true takes the else branch, so an empty list (plus the ad card, if
            // enabled) sits under the spinner instead of the empty illustration.
            if (plans.isEmpty() && !isLoading && !isActivating) {
                EsimEmptyContent(
                    modifier = Modifier.fillMaxSize(),
                    onGetEsimClick = onGetEsimClick,
                )
            } else {
                // The ad card sits above the LazyColumn and does not scroll with it. weight(1f)
                // gives the list whatever height the card leaves.
                Column(modifier = Modifier.fillMaxSize()) {
                    // showNativeAd is also passed into the list content builder, so the card and
                    // the list content stay keyed to the same flag.
                    if (showNativeAd) {
                        BalanceCard(adState = adState, onClose = onCloseNativeAdsClick)
                    }

                    // onPlanOptionsClick stores the tapped plan and its bounds, and that state
                    // change makes the context menu at the end of this function appear.
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth().weight(1f),
                        content =
                            EsimScreenListContent(
                                showNativeAd = showNativeAd,
                                plans = plans,
                                onPlanStatusClick = onPlanStatusClick,
                                onPlanAutoRenewClick = onPlanAutoRenewClick,
                                onAddMoreDataClick = onAddMoreDataClick,
                                onPlanOptionsClick = { plan, rect ->
                                    selectedPlanRect = rect
                                    selectedPlanForMenu = plan
                                },
                            ),
                    )
                }
            }

            // The spinner is drawn after the content in the same Box, so it appears over the empty
            // state or the list, whichever is showing. Its colour is a fixed value rather than one
            // from AppColors.
            if (isLoading) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(
                        color = Color(0xFF4285F4),
                        strokeWidth = 3.dp,
                    )
                }
            }

            // The overlay comes after the spinner, so if both flags are true it is drawn over the
            // spinner. isActivated only switches its title text.
            if (isActivating) {
                EsimActivationOverlay(isActivated = isActivated, modifier = Modifier.fillMaxSize())
            }

            // The button is hidden in selection mode and while loading, but it stays visible
            // during activation. Because it is declared last, it is drawn above the activation
            // overlay.
            if (!isSelectionMode && !isLoading) {
                // The content Box sets its own bottom padding to 0, so the bottom inset is added
                // back here. For example, a 48dp inset places the button 62dp above the bottom
                // edge.
                Box(
                    modifier =
                        Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = innerPadding.calculateBottomPadding() + 14.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    PrimaryFab(
                        iconRes = R.drawable.ic_web_assets,
                        label = stringResource(R.string.get_new_esim),
                        shadowColor = AppColors.accent,
                        onClick = onGetEsimClick,
                    )
                }
            }
        }
    }

    // Plan context menu, shown while both a plan and its bounds are selected.
    val planMenuRect = selectedPlanRect
    // Delegated state properties cannot be smart-cast, so copying them into local vals lets the
    // null check below give non-null values to the menu.
    val planMenuPlan = selectedPlanForMenu
    // Requiring both values means a plan without bounds, or bounds without a plan, never opens the
    // menu.
    if (planMenuRect != null && planMenuPlan != null) {
        // The menu's callbacks take a nullable plan. it?.let drops a null, so the screen's
        // callbacks only ever receive a real EsimItem. onDismiss clears both fields, which removes
        // the menu on the next recomposition.
        EsimPlanContextMenu(
            rect = planMenuRect,
            onDismiss = {
                selectedPlanRect = null
                selectedPlanForMenu = null
            },
            plan = planMenuPlan,
            onAddMoreDataClick = { it?.let(onAddMoreDataClick) },
            onChangePlanClick = { it?.let(onChangePlanClick) },
            onRenameClick = { it?.let(onRenameEsimClick) },
            onPlanAutoRenewClick = { it?.let(onPlanAutoRenewClick) },
            onDeleteClick = { it?.let(onDeletePlanClick) },
        )
    }
}

/**
 * A full-area panel at 0.95 alpha, so the screen underneath shows only faintly. It holds a 200dp
 * loader image, a title that depends on isActivated and a fixed progress line. The modifier has no
 * default, so the caller sets its size.
 */
@Composable
fun EsimActivationOverlay(
    isActivated: Boolean,
    modifier: Modifier,
) {
    Box(
        modifier =
            modifier
                .background(AppColors.background.copy(alpha = 0.95f)),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            Image(
                painter = painterResource(R.drawable.img_mc_loader),
                contentDescription = null,
                modifier = Modifier.width(200.dp).height(200.dp),
                contentScale = ContentScale.Fit,
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text =
                    stringResource(
                        if (isActivated) {
                            // Used once activation has finished; the progress line below stays the
                            // same in both states.
                            R.string.esim_activation_success_title
                        } else {
                            R.string.esim_activation_title
                        },
                    ),
                style = typography.headlineSmall,
                color = AppColors.textPrimary,
                fontSize = 20.sp,
            )
            Spacer(modifier = Modifier.height(12.dp))
            // This text does not depend on isActivated, so it still shows after the title switches
            // to the success message.
            Text(
                text = stringResource(R.string.activation_progress_text_2),
                style = typography.headlineSmall,
                color = AppColors.textPrimary,
                fontSize = 16.sp,
            )
        }
    }
}

/**
 * Shown when there are no plans and nothing is loading or activating. It draws a top divider, a
 * centred illustration, a title, two benefit rows and a button that calls onGetEsimClick.
 */
@Composable
fun EsimEmptyContent(
    modifier: Modifier,
    onGetEsimClick: () -> Unit,
) {
    // TopStart is the default for content that is not aligned. Both children below set their own
    // alignment, so it has no effect on them.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Thin divider along the top edge.
        Column(
            modifier =
                Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth(),
        ) {
            // The 1dp divider uses a fixed colour and is pinned to the top edge, independent of
            // the centred column.
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(Color(0xFFE0E0E0)),
            )
        }

        // The column is centred vertically as a whole, so taller text on small screens grows it
        // upward and downward equally.
        Column(
            modifier = Modifier.align(Alignment.Center).padding(horizontal = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(R.drawable.img_esim_empty),
                contentDescription = null,
                modifier = Modifier.width(160.dp).height(160.dp),
                contentScale = ContentScale.Fit,
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.add_mobile_service),
                style = typography.headlineSmall,
                color = AppColors.textPrimary,
                fontSize = 20.sp,
            )
            Spacer(Modifier.height(12.dp))
            Row(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Color.Unspecified keeps the tick drawable's own colours instead of tinting it.
                Icon(
                    painter = painterResource(R.drawable.ic_tick),
                    contentDescription = null,
                    tint = Color.Unspecified,
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = stringResource(R.string.add_mobile_service_benefit1),
                    style = typography.headlineSmall,
                    color = AppColors.textPrimary,
                    fontSize = 16.sp,
                )
            }
            Spacer(Modifier.height(8.dp))
            // This second benefit row repeats the first row's layout, changing only the string
            // resource.
            Row(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_tick),
                    contentDescription = null,
                    tint = Color.Unspecified,
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = stringResource(R.string.add_mobile_service_benefit2),
                    style = typography.headlineSmall,
                    color = AppColors.textPrimary,
                    fontSize = 16.sp,
                )
            }
            Spacer(Modifier.height(24.dp))
            // clip comes before background and clickable, so both the fill and the touch ripple
            // follow the rounded shape. clickable comes before padding, so the padded area is also
            // part of the touch target.
            Box(
                modifier =
                    Modifier
                        .clip(RoundedCornerShape(29.dp))
                        .background(Color(0xFF2F80ED))
                        .clickable { onGetEsimClick() }
                        .padding(horizontal = 26.dp, vertical = 14.dp),
                contentAlignment = Alignment.Center,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painter = painterResource(R.drawable.ic_esim_add_1),
                        contentDescription = null,
                        tint = Color.White,
                    )
                    Spacer(Modifier.width(11.dp))
                    // The label is white to stand out against the fixed blue fill, and it does not
                    // change with the app colour scheme.
                    Text(
                        text = stringResource(R.string.esim_to_previous_device),
                        style = typography.headlineSmall,
                        color = Color.White,
                        fontSize = 17.sp,
                    )
                }
            }
        }
    }
}
