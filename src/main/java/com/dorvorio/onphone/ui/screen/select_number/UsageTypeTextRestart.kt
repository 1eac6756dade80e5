/*
 * Keeps a text and renders it through UsageTypeText on each invocation.
 */
package com.dorvorio.onphone.ui.screen.select_number

import androidx.compose.runtime.Composable

class UsageTypeTextRestart(private val text: String, private val changed: Int) {
    @Composable
    operator fun invoke() {
        UsageTypeText(text = text)
    }
}
