package com.dorvorio.onphone.ui.screen.select_number

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.SelectNumberItem
import com.dorvorio.onphone.ui.compose.typography
import com.dorvorio.onphone.ui.list.item.ClickEvent
import com.dorvorio.onphone.ui.view.FlagImage

/** Shown while a search has no rows yet. */
@Composable
fun ListProgressIndicator() {
    Box(Modifier.fillMaxWidth().padding(top = 32.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/** Shown when the user has no numbers or requests. */
@Composable
fun ListEmptyState(
    modifier: Modifier = Modifier,
    @StringRes titleRes: Int = R.string.empty_numbers_list,
    @StringRes messageRes: Int = R.string.no_number,
    @DrawableRes iconRes: Int = R.drawable.no_number_for_calls,
    widthDp: Float = 120f,
    heightDp: Float = 120f,
) {
    Column(
        modifier = modifier.fillMaxWidth().padding(top = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(painterResource(iconRes), contentDescription = null, modifier = Modifier.size(widthDp.dp, heightDp.dp))
        Spacer(Modifier.height(12.dp))
        Text(stringResource(titleRes), style = typography.titleLarge, color = Color.Black)
        Text(stringResource(messageRes), style = typography.titleMedium, color = colorResource(R.color.black_68))
    }
}

/**
 * The numbers and requests, scrolled to [scrollItemPosition]. A number row selects the number;
 * its status opens extending and its arrow the number's settings. A request row hands its click on.
 */
@Composable
fun NumbersList(
    scrollItemPosition: Int,
    items: List<SelectNumberItem>,
    onRequestClick: (ClickEvent) -> Unit,
    onSettingsClick: (String) -> Unit,
    onStatusClick: (String) -> Unit,
    onSelectClick: (String) -> Unit,
) {
    val listState = rememberLazyListState()
    LaunchedEffect(scrollItemPosition) { scrollToSelectedItem(listState, scrollItemPosition) }
    LazyColumn(state = listState, modifier = Modifier.fillMaxSize().padding(bottom = 80.dp)) {
        items(items) { item ->
            when (item) {
                is SelectNumberItem.SelectNumberItemModel -> NumberRow(
                    item,
                    onSelect = NumberRawOnClick(onSelectClick, item),
                    onStatus = NumberStatusOnClick(onStatusClick, item),
                    onSettings = { onSettingsClick(item.id) },
                )
                is SelectNumberItem.UserNumberRequestItem -> RequestRow(item) {
                    onRequestClick(if (item.authItem) ClickEvent.OnboardingClick else ClickEvent.NumberClick(item.number))
                }
            }
        }
    }
}

@Composable
private fun NumberRow(
    model: SelectNumberItem.SelectNumberItemModel,
    onSelect: () -> Unit,
    onStatus: () -> Unit,
    onSettings: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onSelect).padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        FlagImage(model.flagRes)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(
                text = model.name?.takeIf { it.isNotEmpty() } ?: model.number,
                style = typography.titleLarge,
                fontSize = 17.sp,
                color = if (model.isSelected) colorResource(R.color.vivid_blue) else Color.Black,
            )
            Text(
                text = stringResource(if (model.isExpired) R.string.expired else R.string.active),
                fontSize = 13.sp,
                color = colorResource(if (model.isExpired) R.color.copper_orange else R.color.cadet_blue_crayola),
                modifier = Modifier.clickable(onClick = onStatus),
            )
        }
        Icon(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = stringResource(R.string.settings),
            modifier = Modifier.size(24.dp).clickable(onClick = onSettings),
        )
    }
}

@Composable
private fun RequestRow(item: SelectNumberItem.UserNumberRequestItem, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        FlagImage(item.flagRes)
        Spacer(Modifier.width(12.dp))
        Text(item.number, style = typography.titleLarge, fontSize = 17.sp, color = colorResource(R.color.black_68))
    }
}
