package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.ui.list.item.MyNumberItem

internal object NotStartedRequestPredicate : (MyNumberItem) -> Boolean {
    override fun invoke(p1: MyNumberItem): Boolean {
        // Only state exactly zero matches; a negative state matches neither this nor
        // StartedRequestPredicate.
        return p1 is MyNumberItem.UserNumberRequestItem && p1.state == 0
    }
}
