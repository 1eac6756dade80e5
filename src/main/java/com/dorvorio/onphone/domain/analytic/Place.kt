package com.dorvorio.onphone.domain.analytic

/** The screen an analytic event comes from; reported by constant name. */
enum class Place {
    CheckInWithStreak,
    CoinsTopUp,
    Dial,
    Dialogue,
    DiscountOffer,
    Goals,
    Messages,
    MicrophoneAccess,
    MyNumbers,
    NewVideoCalls,
    NotificationsPermissions,
    NumberPurchaseSuccessPopup,
    NumberSettings,
    Onboarding,
    PaywallMain,
    Recent,
    Settings,
    SettingsScreen,
    SpecialOffer,
    SubscriptionExpired,
    TopUp,
    TrialOffer,
    WhatCode,
    WhatYourNumber
}
