package com.dorvorio.onphone.viewmodel

import com.dorvorio.onphone.ui.list.item.MyNumberItem

internal object StartedRequestPredicate : (MyNumberItem) -> Boolean {
    override fun invoke(p1: MyNumberItem): Boolean {
        // Any state above zero matches; non-request items never match.
        return p1 is MyNumberItem.UserNumberRequestItem && p1.state > 0
    }
}
