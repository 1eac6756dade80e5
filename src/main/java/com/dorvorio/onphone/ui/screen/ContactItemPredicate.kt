/*
 * Matches list items by type, returning true only for DialogueListItem.ContactItem instances.
 */
package com.dorvorio.onphone.ui.screen

import com.dorvorio.onphone.ui.list.item.DialogueListItem

private object ContactItemPredicate : (DialogueListItem) -> Boolean {
  override fun invoke(item: DialogueListItem): Boolean {
    return item is DialogueListItem.ContactItem
  }
}
