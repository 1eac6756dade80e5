package com.dorvorio.onphone.ui.screen.message

import com.dorvorio.onphone.ui.list.item.ContactListItem2

/**
 * One shared lambda, so each recomposition passes the same key function.
 */
internal val ContactItemKey: (ContactListItem2) -> Any = { it.key }
