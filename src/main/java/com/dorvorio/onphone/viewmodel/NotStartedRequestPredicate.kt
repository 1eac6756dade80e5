/*
 * A predicate that accepts UserNumberRequestItem entries whose state is exactly zero; negative
 * states and other item types fail.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.ui.list.item.MyNumberItem

internal object NotStartedRequestPredicate : (MyNumberItem) -> Boolean {
    override fun invoke(item: MyNumberItem): Boolean {
        return item is MyNumberItem.UserNumberRequestItem && item.state == 0
    }
}
