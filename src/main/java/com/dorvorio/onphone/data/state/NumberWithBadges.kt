package com.dorvorio.onphone.data.state

import com.dorvorio.onphone.data.database.model.NumberEntity

/** A stored number with the count of its unread badges. */
data class NumberWithBadges(
    val entity: NumberEntity,
    val badgesAmount: Int,
)
