/*
 * Wraps a BaseRecentsFilterDropdown call in a class that is itself a composable lambda, holding
 * the modifier and content so the call can be passed as a value and invoked later.
 */
package com.dorvorio.onphone.ui.fragment.main.recents.v2.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class BaseRecentsFilterDropdownContent(
    private val modifier: Modifier,
    private val content: @Composable () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        BaseRecentsFilterDropdown(
            modifier = modifier,
            content = content,
        )
    }
}
