/*
 * A predicate that accepts UserNumberRequestItem entries with a positive state, so zero and
 * negative states are excluded.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.ui.list.item.MyNumberItem

internal object StartedRequestPredicate : (MyNumberItem) -> Boolean {
    override fun invoke(item: MyNumberItem): Boolean {
        return item is MyNumberItem.UserNumberRequestItem && item.state > 0
    }
}
