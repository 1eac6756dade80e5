/*
 * Renders a light-themed screen for choosing a call number from a UiState, and reports each user
 * action back as a UiEvent through one callback, except closing, which goes to onDismiss.
 * SelectCallNumberScreen stacks a title row, a search bar and one of a list, a progress indicator
 * or an empty state, then overlays a bottom button. The search bar keeps its own text and cursor
 * state, seeded from the query, and sends each edit upward. The sort control's visibility and tint
 * come from UiState flags.
 */
package com.dorvorio.onphone.ui.screen.select_number

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.components.base.textFieldColors
import com.dorvorio.onphone.ui.compose.OnPhoneTheme
import com.dorvorio.onphone.ui.compose.typography
import com.dorvorio.onphone.viewmodel.SelectCallNumberViewModelV2.UiEvent
import com.dorvorio.onphone.viewmodel.SelectCallNumberViewModelV2.UiState

/**
 * Holds no screen state of its own: every list, sort and search change shows only after the caller
 * updates uiState in response to the emitted UiEvent.
 */
@Composable
fun SelectCallNumberScreen(
    uiState: UiState,
    onUiEvent: (UiEvent) -> Unit,
    onDismiss: () -> Unit
) {
    // Light theme is forced and dynamic color is off, so colors do not follow system dark mode or
    // wallpaper colors.
    OnPhoneTheme(darkTheme = false, dynamicColor = false) {
        // A Box is used so the bottom button can overlay the Column. The system-bar insets keep
        // content out of the status and navigation bar areas.
        Box(
            Modifier
                .fillMaxHeight()
                .windowInsetsPadding(WindowInsets.systemBars),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TitleRow(
                    selected = uiState.isSortingByBadgeCount,
                    showBadge = uiState.canSort,
                    onSortClick = { onUiEvent(UiEvent.SortByBadges) },
                    onDismiss = onDismiss
                )
                SearchBar(
                    text = uiState.searchQuery, onValueChange = {
                        onUiEvent(UiEvent.SearchQueryUpdated(it))
                    })

                // The branch is chosen by item count first. With no items, isSearching true shows
                // the progress indicator and false shows the empty state. With any items, the list
                // shows even while isSearching is true, so earlier results stay visible during a
                // new search.
                if (uiState.items.isEmpty()) {
                    if (uiState.isSearching) {
                        ListProgressIndicator()
                    } else {
                        ListEmptyState()
                    }
                } else {
                    NumbersList(
                        scrollItemPosition = uiState.scrollItemPosition,
                        items = uiState.items,
                        onRequestClick = { onUiEvent(UiEvent.ItemNumberRequestClicked(it)) },
                        onSettingsClick = { onUiEvent(UiEvent.ItemNumberSettingsClicked(it)) },
                        onStatusClick = { onUiEvent(UiEvent.ItemStatusClicked(it)) },
                        onSelectClick = { onUiEvent(UiEvent.ItemSelectNumberClicked(it)) })

                }
            }

            // This button is placed after the Column in the same Box, so it is drawn on top of the
            // lower part of the list.
            GetNewNumberButton(onClick = { onUiEvent(UiEvent.SelectNumberClicked) })
        }

    }
}

/**
 * The BoxScope receiver is needed for align(BottomCenter), so this can only be called inside a
 * Box.
 */
@Composable
fun BoxScope.GetNewNumberButton(onClick: () -> Unit) {
    // The width is 85% of the parent. On a 400dp-wide Box that gives a 340dp by 52dp pill, 14dp
    // above the bottom edge.
    Button(
        onClick = onClick,
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = 14.dp)
            .fillMaxWidth(0.85f)
            .height(52.dp),
        shape = RoundedCornerShape(28.dp),
        contentPadding = PaddingValues(horizontal = 20.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(id = R.color.buttonBackground)
        )
    ) {
        Text("Get New Number", color = Color.White, style = typography.labelMedium)
    }
}

@Composable
fun SearchBar(modifier: Modifier = Modifier, text: String, onValueChange: (String) -> Unit) {
    val focusManager = LocalFocusManager.current
    val focusRequester = remember {
        FocusRequester()
    }
    // Remembered without a key, so `text` is read only on first composition. Later uiState query
    // changes do not replace what the field shows. The cursor starts at the end: for "55" the
    // selection is TextRange(2).
    var textFieldValueState by remember {
        mutableStateOf(TextFieldValue(text, selection = TextRange(text.length)))
    }

    // Keyed on the field's text, so this runs on first composition and after each text change.
    // Clearing the field to empty drops focus. If the field starts empty, focus is also cleared at
    // start.
    LaunchedEffect(key1 = textFieldValueState.text) {
        if (textFieldValueState.text.isEmpty()) {
            focusManager.clearFocus()
        }
    }
    // Each edit updates the local value first, then passes only the plain string up. Selection and
    // composition stay local to this field.
    TextField(value = textFieldValueState,
        onValueChange = {
            textFieldValueState = it
            onValueChange(it.text)
        },
        modifier = Modifier
            .fillMaxWidth()
            .windowInsetsPadding(TopAppBarDefaults.windowInsets)
            .focusRequester(focusRequester)
            .padding(start = 12.dp, end = 12.dp, bottom = 16.dp)
            .height(48.dp),
        placeholder = {
            Text(text = "Search numbers")
        },
        leadingIcon = {
            Icon(
                imageVector = Icons.Rounded.Search,
                contentDescription = "Search"
            )
        },
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
        singleLine = true,
        shape = RoundedCornerShape(24.dp),
        colors = textFieldColors(
            focusedTextColor = Color.Black,
            focusedContainerColor = Color.LightGray.copy(alpha = 0.2f),
            focusedTrailingIconColor = Color.Gray
        ),
    )
}

/**
 * Three children overlap in one Box: the sort control on the left, the close button aligned to the
 * end, and a full-width centered title.
 */
@Composable
fun TitleRow(
    selected: Boolean,
    showBadge: Boolean,
    onSortClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // The icon is black while sorting by badge count, and the dial-pad icon color otherwise, so
    // the tint shows whether the sort is active.
    val tint =
        if (selected) colorResource(id = com.telnyx.webrtc.lib.R.color.black) else colorResource(id = R.color.dialPadButtonIcon)
    Box(Modifier.fillMaxWidth().padding(end = 12.dp), contentAlignment = Alignment.TopStart) {
        Row(
            modifier = Modifier.padding(vertical = 18.5.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Spacer(Modifier.width(12.dp))
            // showBadge comes from canSort. When it is false, no sort control is drawn and only
            // the 12dp spacer remains.
            if (showBadge) {
                Box {
                    // A 3.5dp circle shifted 21dp right and 8dp down inside the enclosing Box. It
                    // is declared before the 32dp button box, which is stacked after it.
                    Box(
                        modifier = Modifier
                            .offset(x = 21.dp, y = 8.dp)
                            .size(3.5.dp)
                            .clip(CircleShape)
                            .background(colorResource(id = R.color.badgeColor)),
                        contentAlignment = Alignment.Center
                    ) {}
                    // clickable comes after padding(8.dp), so only the inner 16dp square (32 −
                    // 2×8) responds to taps, not the whole 32dp circle. indication = null removes
                    // the press ripple.
                    Box(
                        modifier = Modifier
                            .size(32.dp)
                            .background(
                                colorResource(id = R.color.inputFieldBackground),
                                RoundedCornerShape(16.dp)
                            )
                            .padding(8.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = onSortClick
                            ), contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.baseline_swap_vert_circle_24),
                            contentDescription = "Sort numbers",
                            tint = tint
                        )
                    }
                }
            }
        }

        // Aligned to the end of the outer Box, which has 12dp end padding, so the button sits 12dp
        // from the right edge.
        IconButton(
            onClick = onDismiss, modifier = Modifier
                .align(Alignment.CenterEnd)
                .size(32.dp)
                .background(
                    colorResource(id = R.color.inputFieldBackground),
                    RoundedCornerShape(16.dp)
                )
                .padding(8.dp)
        ) {
            Icon(imageVector = Icons.Rounded.Close, contentDescription = "Close")
        }

        // The title spans the full width and is centered, so its position does not shift whether
        // or not the sort control is shown.
        Box(
            modifier = Modifier
                .height(68.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.selectNumbers),
                color = colorResource(id = com.telnyx.webrtc.lib.R.color.black),
                fontSize = 20.sp,
                style = typography.titleLarge
            )
        }
    }
}
