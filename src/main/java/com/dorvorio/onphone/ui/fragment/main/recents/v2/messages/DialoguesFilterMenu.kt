package com.dorvorio.onphone.ui.fragment.main.recents.v2.messages

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.dialogue.DialoguesFilter
import com.dorvorio.onphone.ui.fragment.main.recents.v2.BaseRecentsFilterMenu
import com.dorvorio.onphone.ui.fragment.main.recents.v2.components.BaseRecentsFilterDropdown
import com.dorvorio.onphone.ui.fragment.main.recents.v2.components.FilterMenuItem
import com.dorvorio.onphone.viewmodel.DialoguesViewModelV2

fun labelResId(filter: DialoguesFilter): Int = when (filter) {
    DialoguesFilter.ALL -> R.string.filter_all
    DialoguesFilter.UNREAD -> R.string.dialogues_filter_unread
    DialoguesFilter.PINNED -> R.string.dialogues_filter_pinned
}

@Composable
fun DialoguesFilterMenu(
    selectedFilter: DialoguesFilter,
    onDismiss: () -> Unit,
    onFilterSelected: (DialoguesViewModelV2.UiEvent) -> Unit,
    innerPadding: PaddingValues
) {
    BaseRecentsFilterMenu(onDismiss = onDismiss, innerPadding = innerPadding) {
        BaseRecentsFilterDropdown {
            DialoguesFilter.entries.forEach { filter ->
                FilterMenuItem(
                    selected = filter == selectedFilter,
                    onClick = { onFilterSelected(DialoguesViewModelV2.UiEvent.FilterClicked(filter)) },
                    iconRes = R.drawable.ic_filter,
                    labelRes = labelResId(filter)
                )
            }
        }
    }
}
