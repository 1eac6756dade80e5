/*
 * Binds a select callback to one model, so a click reports that model's id.
 */
package com.dorvorio.onphone.ui.screen.select_number

class UserNumberItemOnClick(private val onSelect: (String) -> Unit, private val model: com.dorvorio.onphone.domain.model.SelectNumberItem.SelectNumberItemModel) {
    operator fun invoke() {
        onSelect(model.id)
    }
}
