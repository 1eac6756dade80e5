package com.dorvorio.onphone.ui.fragment.main.settings

/**
 * Lists the settings entries, one constant per row. Declaration order sets each ordinal and the
 * order that values() returns.
 */
enum class SettingsItem {
    StartUp,
    RestorePurchases,
    Profile,
    MyPhoneNumbers,
    Esim,
    Devices,
    DailyCheckIn,
    PromoCodes,
    CallRecorder,
    BlockedNumbers,
    Expenses,
    InternationalPricing,
    Support,
    TelegramChannel,
    LegalPrivacy,
    RecordingLaws,
    ManageConsent,
    NotificationsSettings,
    ClearAiHistory
}
