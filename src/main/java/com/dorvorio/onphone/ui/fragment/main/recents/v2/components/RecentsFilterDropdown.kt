package com.dorvorio.onphone.ui.fragment.main.recents.v2.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvorio.onphone.ui.compose.AppColors
import com.dorvorio.onphone.viewmodel.RecentsVersionTwoViewModel.RecentsFilter

@Composable
fun BaseRecentsFilterDropdown(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Column(
        modifier = modifier
            .width(240.dp)
            .background(AppColors.surface)
            .padding(vertical = 8.dp)
    ) {
        content()
    }
}

@Composable
fun RecentsFilterDropdown(
    modifier: Modifier = Modifier,
    selectedFilter: RecentsFilter,
    onDismiss: () -> Unit,
    onFilterSelected: (RecentsFilter) -> Unit
) {
    val items = remember(selectedFilter, onFilterSelected, onDismiss) {
        RecentsFilterMenuContent(selectedFilter, onFilterSelected, onDismiss)
    }
    BaseRecentsFilterDropdown(modifier) { items() }
}

@Composable
fun FilterMenuItem(selected: Boolean, onClick: () -> Unit, iconRes: Int, labelRes: Int) {
    val color = if (selected) AppColors.accent else AppColors.menuContent
    MenuItem(
        modifier = Modifier.padding(vertical = 8.dp),
        iconRes = iconRes,
        text = stringResource(labelRes),
        onClick = onClick,
        textColor = color,
        iconColor = color
    )
}
