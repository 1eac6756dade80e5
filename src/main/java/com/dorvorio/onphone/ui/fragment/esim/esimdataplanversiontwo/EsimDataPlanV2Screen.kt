/*
 * Shows an eSIM data-plan screen that lists countries a user can tap, with search, filter chips
 * and an optional ad card. The public entry point collects the view model's UI state with
 * lifecycle awareness and binds callbacks to view model methods. It hands both to a stateless
 * content composable, which draws only from the state it is given. Selecting a filter is the one
 * callback that writes state directly: it copies the new filter into vm.uiState and then calls
 * applyFilters, in that order. A shared contentPadding keeps the header, search bar, cards and
 * rows aligned on the same horizontal inset.
 */
package com.dorvorio.onphone.ui.fragment.esim.esimdataplanversiontwo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.ui.compose.typography
import com.dorvorio.onphone.ui.components.animation.HideIfKeyboard
import com.dorvorio.onphone.ui.fragment.main.recents.v2.components.BalanceCard
import com.dorvorio.onphone.ui.fragment.main.recents.v2.components.CircleIconButton
import com.dorvorio.onphone.ui.fragment.main.recents.v2.components.SearchBar as RecentsSearchBar
import com.dorvorio.onphone.viewmodel.esim.EsimDataPlanVersionTwoViewModel
import kotlinx.coroutines.flow.update

@Composable
fun EsimDataPlanV2Screen(
    vm: EsimDataPlanVersionTwoViewModel,
    isEmbedded: Boolean
) {
    // Collection pauses when the lifecycle drops below STARTED, and each new emission triggers a
    // recomposition with the fresh state.
    val state by vm.uiStateFlow.collectAsStateWithLifecycle()

    // In onFilterSelected, the update runs before applyFilters so that applyFilters can read the
    // new selectedFilter from uiState.
    EsimDataPlanV2ScreenContent(
        state = state,
        isEmbedded = isEmbedded,
        onSearchChange = vm::onSearchChange,
        onCreatePlanClick = vm::onCreatePlanClick,
        onFilterSelected = {
            vm.uiState.update { prev ->
                prev.copy(selectedFilter = it)
            }
            vm.applyFilters()
        },
        onCountryClick = vm::onCountryClick,
        onCloseNativeAdsClick = vm::onCloseNativeAdsClick,
        onBackClick = vm::onBackClick
    )

}

/**
 * Applied as padding or as leading and trailing spacers, depending on whether an item must scroll
 * to the screen edge.
 */
private val contentPadding = 12.dp

@Composable
private fun EsimDataPlanV2ScreenContent(
    state: EsimDataPlanVersionTwoViewModel.UiState,
    isEmbedded: Boolean,
    onSearchChange: (String) -> Unit,
    onCreatePlanClick: () -> Unit,
    onFilterSelected: (EsimDataPlanVersionTwoViewModel.Filter) -> Unit,
    onCountryClick: (String) -> Unit,
    onCloseNativeAdsClick: () -> Unit,
    onBackClick: () -> Unit
) {
    // Embedded, the bottom safe-drawing inset is not applied here, so the bottom edge is left to
    // whatever hosts this screen. Standalone, all sides are padded.
    val insets = if (isEmbedded) {
        WindowInsets.safeDrawing.only(
            WindowInsetsSides.Top + WindowInsetsSides.Horizontal
        )
    } else {
        WindowInsets.safeDrawing.only(
            WindowInsetsSides.Top + WindowInsetsSides.Bottom + WindowInsetsSides.Horizontal
        )
    }

    // safeDrawing includes the IME inset, so windowInsetsPadding consumes it in standalone mode
    // and imePadding adds nothing more there. Embedded, imePadding is what lifts the content above
    // the keyboard.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
            .windowInsetsPadding(insets)
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The back button appears only standalone. When embedded, the title's own horizontal
            // padding supplies the left inset.
            if (!isEmbedded) {
                Spacer(modifier = Modifier.width(contentPadding))
                CircleIconButton(
                    iconRes = R.drawable.ic_arrow_back_vector,
                    onClick = onBackClick,
                    contentDescription = null
                )

            }
            // The row aligns children to the top, so the title overrides this to centre itself
            // against the button's height.
            Text(
                text = stringResource(id = R.string.data_plans),
                modifier = Modifier
                    .padding(horizontal = contentPadding)
                    .align(Alignment.CenterVertically),
                style = typography.bodyMedium,
                fontSize = 24.sp
            )


        }
        Spacer(modifier = Modifier.height(13.dp))

        // Kept outside the lazy list, so the search bar stays fixed while countries scroll.
        RecentsSearchBar(
            modifier = Modifier.padding(horizontal = contentPadding),
            query = state.searchQuery,
            onQueryChange = onSearchChange
        )


        // With ads the card sits under the search bar inside HideIfKeyboard. Without ads, a 12dp
        // gap separates the search bar from the list.
        if (state.showAds) {
            HideIfKeyboard {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(modifier = Modifier.height(8.dp))
                    BalanceCard(
                        adState = state.adState,
                        discount = null,
                        onClose = onCloseNativeAdsClick
                    )
                }
            }
        } else {
            Spacer(modifier = Modifier.height(12.dp))
        }

        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            // With ads, the list opens with a 20dp gap (8dp + 12dp) above the create-plan card.
            if (state.showAds) {
                item {
                    Column {
                        Spacer(modifier = Modifier.height(8.dp))
                        Spacer(modifier = Modifier.height(12.dp))
                    }

                }
            }

            // Fixed string keys keep these items' identity and scroll position stable while the
            // country list changes.
            item(key = "create_plan_card") {
                CreateYourPlanCard(
                    modifier = Modifier.padding(horizontal = contentPadding),
                    onClick = onCreatePlanClick
                )
                Spacer(modifier = Modifier.height(12.dp))
            }

            // No horizontal padding is set here, so chips scroll to the screen edge. FiltersRow
            // supplies its own leading spacer.
            item(key = "filters") {
                FiltersRow(
                    modifier = Modifier,
                    filters = state.filters,
                    selected = state.selectedFilter,
                    onSelected = onFilterSelected
                )
                Spacer(modifier = Modifier.height(8.dp))
            }

            // While loading, only the country rows are swapped for a spinner. The create card and
            // filters stay interactive.
            if (state.isLoading) {
                item(key = "loading") {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(32.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(color = AppColors.primary)
                    }
                }
            } else {
                // Keys come from iso, so each country in the list needs a distinct iso: LazyColumn
                // rejects duplicate keys. Clicks pass only the iso to the callback.
                items(
                    items = state.countries,
                    key = { it.iso }
                ) { country ->
                    CountryRow(
                        country = country,
                        onClick = { onCountryClick(country.iso) }
                    )
                }
            }

            item(key = "bottom_spacer") {
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }
}

/**
 * One tappable country line: bordered round flag, single-line name, trailing icon.
 */
@Composable
private fun CountryRow(
    country: EsimDataPlanVersionTwoViewModel.CountryUi,
    onClick: () -> Unit
) {
    // clickable comes before the vertical padding, so the touch target and ripple cover the full
    // 14dp above and below.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(contentPadding))

        // The 1dp padding after the border insets the flag inside the outline, so the border stays
        // visible. Crop fills the 25dp circle without distortion.
        Box(
            modifier = Modifier
                .size(27.dp)
                .clip(CircleShape)
                .border(1.dp, AppColors.outline, CircleShape)
                .padding(1.dp)
        ) {
            Image(
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                painter = painterResource(id = country.flagResId),
                contentDescription = null
            )
        }

        // size sets the height as well, but 22dp is below the 27dp flag, so only the 22dp
        // horizontal gap has an effect.
        Spacer(modifier = Modifier.size(22.dp))

        // weight(1f) takes all leftover width, so the trailing icon stays pinned right. Long names
        // are cut to one line with an ellipsis.
        Text(
            modifier = Modifier.weight(1f),
            text = country.name,
            style = typography.titleMedium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            fontSize = 17.sp,
            color = AppColors.textPrimary
        )

        Image(
            modifier = Modifier.size(12.dp),
            painter = painterResource(id = R.drawable.esim_back),
            contentDescription = null
        )

        Spacer(modifier = Modifier.width(contentPadding))
    }
}

/**
 * A fixed 132dp banner with a gradient background, two lines of white text and a chevron, all
 * clickable as one.
 */
@Composable
private fun CreateYourPlanCard(
    modifier: Modifier,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(18.dp)

    // Clipping before clickable confines the ripple to the 18dp rounded corners.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(132.dp)
            .clip(shape = shape)
            .clickable { onClick() }, contentAlignment = Alignment.TopStart
    ) {
        Image(
            modifier = Modifier.fillMaxSize(),
            painter = painterResource(id = R.drawable.gradient_1),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )

        // The text column and the chevron share this padded box. The chevron aligns itself to the
        // top-end corner, independent of the column.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.create_your_own_plan),
                    color = Color.White,
                    style = typography.bodyMedium,
                    fontSize = 17.sp
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = stringResource(id = R.string.esim_with_data_you_need),
                    color = Color.White.copy(alpha = 0.9f),
                    style = typography.titleLarge,
                    fontSize = 14.sp
                )
            }

            Text(
                modifier = Modifier.align(Alignment.TopEnd),
                text = "›",
                color = Color.White,
                style = typography.bodyMedium,
                fontSize = 26.sp
            )
        }
    }
}

/**
 * spacedBy(8.dp) also applies after the leading spacer item. The first chip therefore starts 12dp
 * + 8dp = 20dp from the row's left edge.
 */
@Composable
private fun FiltersRow(
    modifier: Modifier,
    filters: List<EsimDataPlanVersionTwoViewModel.Filter>,
    selected: EsimDataPlanVersionTwoViewModel.Filter,
    onSelected: (EsimDataPlanVersionTwoViewModel.Filter) -> Unit
) {
    LazyRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        item {
            Spacer(modifier = Modifier.width(contentPadding))
        }

        // Selection is decided by equality with the current filter, so at most the matching chip
        // is highlighted.
        items(filters) { f ->
            FilterChip(
                label = stringResource(f.titleRes),
                selected = selected == f,
                onClick = { onSelected(f) }
            )
        }

        item {
            FilterChip(
                label = "More",
                selected = false,
                onClick = { }
            )
        }
    }
}

/**
 * A pill-shaped label whose fill, text colour and glow depend on selected.
 */
@Composable
private fun FilterChip(
    label: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(18.dp)

    // Unselected chips use surfaceVariant at 35% alpha, so the screen background shows through.
    val bg = if (selected) AppColors.primary else AppColors.surfaceVariant.copy(alpha = 0.35f)


    // drawWithCache sits before clip, so the glow it draws behind is not clipped and can spread
    // past the chip's rounded bounds. The background after clip is rounded.
    Box(
        modifier = Modifier
            // Soft glow drawn behind the selected chip
            .drawWithCache {
                val blurRadius = 18.dp.toPx()
                val spread = 1.dp.toPx()
                val cornerRadius = 18.dp.toPx()

                // Compose's Paint exposes no mask filter, so the underlying Android Paint is used
                // to attach a BlurMaskFilter. NORMAL blurs both inside and outside the shape's
                // edge, with an 18dp radius.
                val paint = Paint().apply {
                    asFrameworkPaint().apply {
                        isAntiAlias = true
                        color = AppColors.primary
                            .copy(alpha = 0.35f)
                            .toArgb()

                        maskFilter = android.graphics.BlurMaskFilter(
                            blurRadius,
                            android.graphics.BlurMaskFilter.Blur.NORMAL
                        )
                    }
                }

                // The Paint is built in the cache block, but the selected check runs at draw time.
                // Unselected chips therefore draw no glow.
                onDrawBehind {
                    if (selected) {
                        // The rectangle extends 1dp past each side, with the same 18dp corner
                        // radius as the chip. For example, a chip 100px wide at 1dp = 3px draws
                        // from -3 to 103. The blur then softens that outline into a halo.
                        drawContext.canvas.drawRoundRect(
                            left = -spread,
                            top = -spread,
                            right = size.width + spread,
                            bottom = size.height + spread,
                            radiusX = cornerRadius,
                            radiusY = cornerRadius,
                            paint = paint
                        )
                    }
                }
            }
            .clip(shape = shape)
            .background(bg)
            .clickable { onClick() }
            .padding(horizontal = 14.dp, vertical = 10.dp), contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = label, style = typography.titleLarge, color = if (selected) {
                // White text keeps contrast on the primary fill of a selected chip.
                Color.White
            } else {
                AppColors.textPrimary
            }, fontSize = 14.sp, overflow = TextOverflow.Ellipsis, maxLines = 1
        )
    }
}
