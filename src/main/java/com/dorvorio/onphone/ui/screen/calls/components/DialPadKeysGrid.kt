package com.dorvorio.onphone.ui.screen.calls.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.ui.delegate.DialKey
import com.dorvorio.onphone.ui.delegate.DialPadKey
import kotlinx.collections.immutable.ImmutableList

/** The dial pad keys, three to a row. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun DialPadKeysGrid(
    keys: ImmutableList<DialPadKey>,
    showLetters: Boolean,
    onItemClick: (DialPadKey) -> Unit,
    onDelete: () -> Unit,
    onLongClickItem: (DialPadKey.Digit) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
) {
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(24.dp, androidx.compose.ui.Alignment.CenterHorizontally),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        maxItemsInEachRow = 3,
    ) {
        with(DialPadKeysGridContent(keys, showLetters, enabled, onDelete, onLongClickItem, onItemClick)) { invoke() }
    }
}

/** The calls screen's key grid: each key is handed on as the [DialKey] it stands for. */
@Composable
fun CallsListContent(
    state: ImmutableList<DialPadKey>,
    showBadges: Boolean,
    onKey: (DialKey) -> Unit,
    onClear: () -> Unit,
    onDigitLongPress: (DialKey.Digit) -> Unit,
    modifier: Modifier = Modifier,
) {
    DialPadKeysGrid(
        keys = state,
        showLetters = true,
        onItemClick = { key ->
            when (key) {
                is DialPadKey.Digit -> onKey(key.toDialKey())
                DialPadKey.Delete -> onKey(DialKey.Clear)
                DialPadKey.Call -> onKey(DialKey.Dial)
                DialPadKey.Voicemail -> onKey(DialKey.Voicemail)
                DialPadKey.Record -> Unit
            }
        },
        onDelete = onClear,
        onLongClickItem = { onDigitLongPress(it.toDialKey()) },
        modifier = modifier,
    )
}

private fun DialPadKey.Digit.toDialKey() = DialKey.Digit(
    value = AnnotatedString(digit.symbol),
    secondary = letters?.main?.takeIf { isLongClickable }?.let { DialKey.Secondary(it) },
)
