/*
 * Supplies each contact row's lazy-list key by reading the item's key.
 */
package com.dorvorio.onphone.ui.screen.message

import com.dorvorio.onphone.ui.list.item.ContactNumberItem

internal val ContactItemKey: (ContactNumberItem) -> Any = { it.key }
