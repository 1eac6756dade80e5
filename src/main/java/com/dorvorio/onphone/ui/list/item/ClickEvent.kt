package com.dorvorio.onphone.ui.list.item

/** A tap on a request row of the line picker V2. */
sealed interface ClickEvent {
    /** A tap on a purchase request's number. */
    data class NumberClick(val number: String) : ClickEvent

    /** A tap on the onboarding number still being bought. */
    data object OnboardingClick : ClickEvent
}
