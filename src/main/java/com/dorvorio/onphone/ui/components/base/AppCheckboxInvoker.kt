package com.dorvorio.onphone.ui.components.base

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Restarts AppCheckbox with the same arguments on recomposition.
@Composable
private inline fun AppCheckboxInvoker(
    checked: Boolean,
    noinline onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) = AppCheckbox(
    checked = checked,
    onCheckedChange = onCheckedChange,
    modifier = modifier
)
