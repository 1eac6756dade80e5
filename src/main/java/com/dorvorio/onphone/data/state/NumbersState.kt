package com.dorvorio.onphone.data.state

import com.dorvorio.onphone.domain.model.response.UserNumberResponse

/** The user's numbers as the store last loaded them, with the unread badge count per number id. */
data class NumbersState(
    val isLoaded: Boolean = false,
    val numbers: List<UserNumberResponse> = emptyList(),
    val badgeCounts: Map<String, Int> = emptyMap(),
)
