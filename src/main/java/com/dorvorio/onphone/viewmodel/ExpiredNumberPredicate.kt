/*
 * A predicate that accepts only UserNumberItemNew items flagged isExpired; any other item type
 * yields false.
 */
package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.ui.list.item.MyNumberItem

internal object ExpiredNumberPredicate : (MyNumberItem) -> Boolean {
    override fun invoke(item: MyNumberItem): Boolean {
        return item is MyNumberItem.UserNumberItemNew && item.isExpired
    }
}
