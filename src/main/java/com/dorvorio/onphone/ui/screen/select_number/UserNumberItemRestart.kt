/*
 * Stores every argument UserNumberItem needs, including both padding floats and the three string
 * callbacks. On invoke it passes them into UserNumberItem unchanged, so the entry can be composed
 * again from the stored values.
 */
package com.dorvorio.onphone.ui.screen.select_number

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class UserNumberItemRestart(private val modifier: Modifier, private val paddingHorizontal: Float, private val paddingVertical: Float, private val model: com.dorvorio.onphone.domain.model.SelectNumberItem.SelectNumberItemModel, private val onSelect: (String) -> Unit, private val onNumberClick: (String) -> Unit, private val onAction: (String) -> Unit, private val changed: Int) {
    @Composable
    operator fun invoke() {
        UserNumberItem(modifier = modifier, paddingHorizontal = paddingHorizontal, paddingVertical = paddingVertical, model = model, onSelect = onSelect, onNumberClick = onNumberClick, onAction = onAction)
    }
}
