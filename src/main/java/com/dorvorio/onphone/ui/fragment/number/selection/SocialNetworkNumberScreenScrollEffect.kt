package com.dorvorio.onphone.ui.fragment.number.selection

import unnamed.SocialNumbersState
import unnamed.sfb
import unnamed.t3i

private suspend fun SocialNetworkNumberScreenScrollEffect(
    label: Int, count: SocialNumbersState, list: sfb
) {
    // No scroll when label is zero or below, or the list is empty.
    if (label > 0 && count.items.isNotEmpty()) {
        // Scroll by the distance between the target offset and the current position.
        t3i.c(list, label * 100 - list.a.j())
    }
}
