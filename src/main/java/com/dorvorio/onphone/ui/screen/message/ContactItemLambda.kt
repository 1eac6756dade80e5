/*
 * Wraps one contact row as a composable lambda object that draws ContactItem with the captured
 * modifier, selection flag and click handler.
 */
package com.dorvorio.onphone.ui.screen.message

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dorvorio.onphone.ui.list.item.ContactNumberItem

internal class ContactItemLambda(
    private val item: ContactNumberItem?,
    private val modifier: Modifier,
    private val selected: Boolean,
    private val onClick: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // With a null item nothing is drawn, so the slot stays empty.
        if (item != null) {
            ContactItem(
                item = item,
                modifier = modifier,
                selected = selected,
                onClick = onClick
            )
        }
    }
}
