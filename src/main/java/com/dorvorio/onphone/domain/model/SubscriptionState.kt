package com.dorvorio.onphone.domain.model

/** Whether the user holds a subscription bought in the store. */
sealed class SubscriptionState {
    data object Active : SubscriptionState()
    data object Pending : SubscriptionState()
    data object Error : SubscriptionState()
}
