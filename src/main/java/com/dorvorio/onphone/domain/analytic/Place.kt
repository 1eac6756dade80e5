package com.dorvorio.onphone.domain.analytic

/**
 * The screen an analytic event comes from. Like Type, each subtype is a singleton carrying a
 * fixed snake_case string in name, the value the events report; a subtype is also a type of its
 * own (a paywall keeps Place.PaywallMain).
 */
sealed class Place(val name: String) {
    data object AddNewNumber : Place("add_new_number")
    data object AddNumber : Place("add_number")
    data object CheckInWithStreak : Place("check_in_with_streak")
    data object CoinsTopUp : Place("coins_top_up")
    data object Contacts : Place("contacts")
    data object ContactsView : Place("contacts_view")
    data object Dial : Place("dial")
    data object Dialogue : Place("dialogue")
    data object DiscountOffer : Place("discount_offer")
    data object Expenses : Place("expenses")
    data object Goals : Place("goals")
    data object Messages : Place("messages")
    data object MicrophoneAccess : Place("microphone_access")
    data object MyNumbers : Place("my_numbers")
    data object NewVideoCalls : Place("new_video_calls")
    data object NotificationsPermissions : Place("notifications_permissions")
    data object NumberPurchaseSuccessPopup : Place("number_purchase_success_popup")
    data object NumberSettings : Place("number_settings")
    data object Onboarding : Place("onboarding")
    data object PaywallMain : Place("paywall_main")
    data object Recent : Place("recent")
    data object Registration : Place("registration")
    data object SelectCountry : Place("select_country")
    data object Settings : Place("settings")
    data object SettingsScreen : Place("settings_screen")
    data object SmsRegistration : Place("sms_registration")
    data object SpecialOffer : Place("special_offer")
    data object SubscriptionExpired : Place("subscription_expired")
    data object TopUp : Place("top_up")
    data object TrialOffer : Place("trial_offer")
    data object Welcome : Place("welcome")
    data object WhatCode : Place("what_code")
    data object WhatYourNumber : Place("what_your_number")
}
