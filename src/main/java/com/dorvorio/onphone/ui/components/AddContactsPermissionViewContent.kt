/*
 * Holds a fixed set of arguments so that a call to AddContactsPermissionView can be kept as an
 * object and run later, with every stored value passed through unchanged.
 */
package com.dorvorio.onphone.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class AddContactsPermissionViewContent(
    private val modifier: Modifier,
    private val leftPadding: Int,
    private val topPadding: Int,
    private val rightPadding: Int,
    private val bottomPadding: Int,
    private val style: Int,
    private val scale: Float,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // The arguments are passed by position, so their order here must match
        // AddContactsPermissionView's parameter order.
        AddContactsPermissionView(
            modifier,
            leftPadding,
            topPadding,
            rightPadding,
            bottomPadding,
            style,
            scale,
            onClick
        )
    }
}
