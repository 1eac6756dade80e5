/*
 * Stores one row's inputs: the list item, its selected and highlighted flags, and four callbacks.
 * Each invocation forwards them unchanged to UserNumberRow. The action callback receives a
 * UserNumberAction, while the number, name and provider callbacks each receive a String.
 */
package com.dorvorio.onphone.ui.screen.select_number

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class UserNumberRowRestart(private val modifier: Modifier, private val item: com.dorvorio.onphone.domain.model.SelectNumberItem, private val selected: Boolean, private val highlighted: Boolean, private val onItemAction: (com.dorvorio.onphone.ui.list.item.UserNumberRequestItem.UserNumberAction) -> Unit, private val onNumberClick: (String) -> Unit, private val onNameClick: (String) -> Unit, private val onProviderClick: (String) -> Unit, private val changed: Int) {
    @Composable
    operator fun invoke() {
        UserNumberRow(modifier = modifier, item = item, selected = selected, highlighted = highlighted, onItemAction = onItemAction, onNumberClick = onNumberClick, onNameClick = onNameClick, onProviderClick = onProviderClick)
    }
}
