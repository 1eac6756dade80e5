/*
 * Captures a ColumnScope, an optional badge count, the dialog type and a dismiss callback, then
 * renders HeaderRow with them each time invoke() is composed.
 */
package com.dorvorio.onphone.ui.dialog.newtopupbalancedialog.presentation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

private class HeaderRowLambda(
    val scope: ColumnScope,
    val badgeCount: Int?,
    val type: TopUpBalanceType,
    val onDismiss: () -> Unit
) {
    @Composable
    fun invoke() {
        HeaderRow(scope, badgeCount, type, onDismiss)
    }
}
