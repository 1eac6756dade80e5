/*
 * Composable function object that stores the arguments for a select input, and renders
 * AppSelectInput with them whenever it is invoked.
 */
package com.dorvorio.onphone.ui.components.base

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * selectedIndex may be null, and it is passed on unchanged.
 */
private class AppSelectInputLambda(
    private val label: String,
    private val selectedIndex: Int?,
    private val placeholder: String,
    private val onClick: () -> Unit,
    private val modifier: Modifier
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AppSelectInput(
            label = label,
            selectedIndex = selectedIndex,
            placeholder = placeholder,
            onClick = onClick,
            modifier = modifier
        )
    }
}
