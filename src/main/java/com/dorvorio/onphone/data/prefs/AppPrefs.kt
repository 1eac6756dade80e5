/*
 * Keeps the app's persisted flags, counters, dates and strings in one private SharedPreferences
 * file, which init opens from the given context. Each property or method reads or writes a single
 * key through the edit extension, and a missing key falls back to the default passed at that read.
 * Some writers also change other keys: writing callCount, messageCount, the success coin count or
 * the start auth count first clears rewardSkipped, and messageCount also clears inviteSkipped.
 * Setting inviteSkipped to true first raises inviteSkipCount by one. Dates are stored as epoch
 * milliseconds, with 0 meaning none was recorded.
 */
package com.dorvorio.onphone.data.prefs

import android.content.Context
import android.content.SharedPreferences
import com.dorvorio.onphone.utils.extensions.edit
import java.util.Date

class AppPrefs(applicationContext: Context) {
    /**
     * Has no initializer, so the init block at the end of the class must assign it; every accessor
     * in the class reads or writes through this one object.
     */
    private val preferences: SharedPreferences

    /** The same preferences, for callers that read keys of their own. */
    val prefs: SharedPreferences get() = preferences

    /** The tab the recents screen of the compose version opens on: 1 for the Calls start-up option (the default), else 0. */
    fun startUpTab(): Int = if (preferences.getString("STARTUP_OPTION", "Calls") == "Calls") 1 else 0

    /** Notes that the eSIM plan chosen before sign-up has been dealt with, so it is checked once. */
    fun markEsimOnboardingHandled() = preferences.edit { putBoolean("IS_HANDLED_ONBOARDING_ESIM", true) }

    /** Stores the server's answer whether this device already used the premium trial. */
    fun setTrialApplied(value: Boolean) = preferences.edit { putBoolean("IS_PREMIUM_TRIAL_APPLIED", value) }

    /** Counts one more successful check-in and returns the count. */
    fun checkInReviewCounter(): Int {
        // Read, add one, write back: with no stored value the first call stores and returns 1, the
        // next returns 2.
        val count = preferences.getInt(KEY_CHECK_IN_REVIEW_COUNTER, 0) + 1
        preferences.edit { putInt(KEY_CHECK_IN_REVIEW_COUNTER, count) }
        return count
    }

    /**
     * Defaults to false until a value has been written.
     */
    var shouldShowFailedRequest: Boolean
        get() = preferences.getBoolean(KEY_SHOULD_SHOW_FAILED_REQUEST, false)
        set(value) = preferences.edit { putBoolean(KEY_SHOULD_SHOW_FAILED_REQUEST, value) }

    var isEsimInstalledSuccessfully: Boolean
        get() = preferences.getBoolean(KEY_IS_ESIM_INSTALLED_SUCCESSFULLY, false)
        set(value) = preferences.edit { putBoolean(KEY_IS_ESIM_INSTALLED_SUCCESSFULLY, value) }

    var isSoundPermissionWallShown: Boolean
        get() = preferences.getBoolean(KEY_IS_SOUND_PERMISSION_WALL_SHOWN, false)
        set(value) = preferences.edit { putBoolean(KEY_IS_SOUND_PERMISSION_WALL_SHOWN, value) }

    var isContactsPermissionWallShown: Boolean
        get() = preferences.getBoolean(KEY_IS_CONTACTS_PERMISSION_WALL_SHOWN, false)
        set(value) = preferences.edit { putBoolean(KEY_IS_CONTACTS_PERMISSION_WALL_SHOWN, value) }

    var isNotificationPermissionWallShown: Boolean
        get() = preferences.getBoolean(KEY_IS_NOTIFICATION_PERMISSION_WALL_SHOWN, false)
        set(value) = preferences.edit { putBoolean(KEY_IS_NOTIFICATION_PERMISSION_WALL_SHOWN, value) }

    /**
     * Unlike the other flags this defaults to true, so check-in counts as needing a subscription
     * until false is stored.
     */
    var isCheckInRequiresSubscription: Boolean
        get() = preferences.getBoolean(KEY_IS_CHECK_IN_REQUIRES_SUBSCRIPTION, true)
        set(value) = preferences.edit { putBoolean(KEY_IS_CHECK_IN_REQUIRES_SUBSCRIPTION, value) }

    /**
     * Null until setFailedRequestNumber has stored a number.
     */
    val failedRequestNumber: String?
        get() = preferences.getString(KEY_FAILED_REQUEST_NUMBER, null)

    fun setFailedRequestNumber(value: String) = preferences.edit { putString(KEY_FAILED_REQUEST_NUMBER, value) }

    /**
     * Writes the same key as markPromoSeen below, but takes only a non-null code, so it cannot
     * clear the key.
     */
    fun setExpiringPromoCode(value: String) = preferences.edit { putString(KEY_EXPIRING_PROMO_CODE, value) }

    /**
     * One-way flag: setAgreeEsimSupport only ever writes true, and nothing in this class writes
     * false.
     */
    val agreeEsimSupport: Boolean
        get() = preferences.getBoolean(KEY_AGREE_ESIM_SUPPORT, false)

    fun setAgreeEsimSupport() = preferences.edit { putBoolean(KEY_AGREE_ESIM_SUPPORT, true) }

    fun isDataPlanVersionTwo(): Boolean = preferences.getBoolean(KEY_DATA_PLAN_VERSION_TWO, false)

    fun setPurchased(value: Boolean) = preferences.edit { putBoolean(KEY_PURCHASED, value) }

    /** Stores the promo code whose coming expiry is still to be shown; null once it was seen. */
    fun markPromoSeen(promoCode: String?) = preferences.edit { putString(KEY_EXPIRING_PROMO_CODE, promoCode) }

    /**
     * Storing null through putString removes the key, so the getter then returns null again.
     */
    var authPurchaseInfo: String?
        get() = preferences.getString(KEY_AUTH_PURCHASE_INFO, null)
        set(value) = preferences.edit { putString(KEY_AUTH_PURCHASE_INFO, value) }

    /**
     * Like authPurchaseInfo, assigning null removes the key rather than storing a value.
     */
    var authEsimInfo: String?
        get() = preferences.getString(KEY_AUTH_ESIM_INFO, null)
        set(value) = preferences.edit { putString(KEY_AUTH_ESIM_INFO, value) }

    /**
     * Epoch milliseconds from Date.time; for example, setLastAdmobDate(Date(1000)) stores 1000,
     * and 0 is returned when nothing was stored.
     */
    val lastAdmobDate: Long
        get() = preferences.getLong(KEY_LAST_ADMOB_DATE, 0)

    fun setLastAdmobDate(value: Date) = preferences.edit { putLong(KEY_LAST_ADMOB_DATE, value.time) }

    /**
     * Same encoding as lastAdmobDate, with 0 when no invite date was stored.
     */
    val lastInviteDate: Long
        get() = preferences.getLong(KEY_LAST_INVITE_DATE, 0)

    fun setLastInviteDate(value: Date) = preferences.edit { putLong(KEY_LAST_INVITE_DATE, value.time) }

    var inviteSkipped: Boolean
        get() = preferences.getBoolean(KEY_INVITE_SKIPPED, false)
        set(value) {
            // Only a true value counts as a skip: with a count of 2, setting true stores 3 and
            // then the flag, while setting false leaves the count as it is. Setting true twice in
            // a row counts twice.
            if (value)
                setInviteSkipCount(inviteSkipCount + 1)

            preferences.edit { putBoolean(KEY_INVITE_SKIPPED, value) }
        }

    val inviteSkipCount: Int
        get() = preferences.getInt(KEY_INIVTE_SKIP_COUNT, 0)

    /**
     * Overwrites the count directly; the inviteSkipped setter calls it with the current value plus
     * one.
     */
    fun setInviteSkipCount(value: Int)
            = preferences.edit { putInt(KEY_INIVTE_SKIP_COUNT, value) }

    /**
     * Defaults to 1 rather than 0 when nothing was stored.
     */
    var callCount: Int
        get() = preferences.getInt(KEY_CALL_COUNT, 1)
        set(value) {
            // Any new call count resets the reward-skipped flag before the count is written.
            setRewardSkipped(false)
            preferences.edit { putInt(KEY_CALL_COUNT, value) }
        }

    var messageCount: Int
        get() = preferences.getInt(KEY_MESSAGE_COUNT, 0)
        set(value) {
            setRewardSkipped(false)
            // Goes through the inviteSkipped setter with false, so the invite skip count is not
            // raised here.
            inviteSkipped = false
            preferences.edit { putInt(KEY_MESSAGE_COUNT, value) }
        }

    val successCoinCount: Int
        get() = preferences.getInt(KEY_SUCCESS_COIN_COUNT, 0)

    /**
     * Like the other counter writers, clears rewardSkipped before storing the new value.
     */
    fun setSuccessCoinCount(value: Int) {
        setRewardSkipped(false)
        preferences.edit { putInt(KEY_SUCCESS_COIN_COUNT, value) }
    }

    val startAuthCount: Int
        get() = preferences.getInt(KEY_START_AUTH_COUNT, 0)

    /**
     * Same pattern as setSuccessCoinCount: the reward flag is reset, then the count is written.
     */
    fun setStartAuthCount(value: Int) {
        setRewardSkipped(false)
        preferences.edit { putInt(KEY_START_AUTH_COUNT, value) }
    }

    val rewardSkipped: Boolean
        get() = preferences.getBoolean(KEY_REWARD_SKIPPED, false)

    /**
     * Used with false by the callCount, messageCount, success coin count and start auth count
     * writers, so any of those writes clears a stored true.
     */
    fun setRewardSkipped(value: Boolean) {
        preferences.edit { putBoolean(KEY_REWARD_SKIPPED, value) }
    }
    val onboardingCoins: Int
        get() = preferences.getInt(KEY_ONBOARDING_COINS, 0)

    fun setOnboardingCoins(value: Int) {
        preferences.edit { putInt(KEY_ONBOARDING_COINS, value) }
    }

    /**
     * One-way flag: setStartOnboardingFinished only writes true.
     */
    val isStartOnboardingFinished: Boolean
        get() = preferences.getBoolean(KEY_START_ONBOARDING_FINISHED, false)

    fun setStartOnboardingFinished() {
        preferences.edit { putBoolean(KEY_START_ONBOARDING_FINISHED, true) }
    }

    /**
     * Epoch milliseconds written by setResetDate, or 0 when nothing was stored.
     */
    val resetTodayDate: Long
        get() = preferences.getLong(KEY_RESET_TODAY, 0)

    fun setResetDate(value: Date) = preferences.edit { putLong(KEY_RESET_TODAY, value.time) }

    /**
     * Epoch milliseconds written by setResetInviteDate, or 0 when nothing was stored.
     */
    val resetInviteDate: Long
        get() = preferences.getLong(KEY_RESET_INVITE_DATE, 0)

    fun setResetInviteDate(value: Date) = preferences.edit { putLong(KEY_RESET_INVITE_DATE, value.time) }

    /**
     * Defaults to true; the only writer, setVideoCallsSupported, stores false, after which this
     * returns false.
     */
    val videoCallsSupported: Boolean
        get() = preferences.getBoolean(KEY_VIDEO_CALLS_SUPPORTEDR, true)

    fun setVideoCallsSupported() = preferences.edit { putBoolean(KEY_VIDEO_CALLS_SUPPORTEDR, false) }

    /**
     * Null until setSolvidorSessionId has stored a value.
     */
    val solvidorSessionId: String?
        get() = preferences.getString(KEY_SOLVIDOR_SESSION_ID, null)

    fun setSolvidorSessionId(value: String) = preferences.edit { putString(KEY_SOLVIDOR_SESSION_ID, value) }

    var continueFillingDocs: Boolean
        get() = preferences.getBoolean(KEY_CONTINUE_FILLING_DOCS, false)
        set(value) = preferences.edit { putBoolean(KEY_CONTINUE_FILLING_DOCS, value) }

    /**
     * True until setFirstRunFinished stores false; nothing in this class sets it back to true.
     */
    val isFirstRun: Boolean
        get() = preferences.getBoolean(KEY_IS_FIRST_RUN, true)

    fun setFirstRunFinished() = preferences.edit { putBoolean(KEY_IS_FIRST_RUN, false) }

    /**
     * Writes the id as an Int under its own key; no getter for it is declared in this class.
     */
    fun setCallsNotificationId(value: Int) = preferences.edit {
        putInt(KEY_CALLS_NOTIFICATION_ID, value)
    }

    /**
     * Stored the same way as the calls notification id, under a separate key.
     */
    fun setCallsNotificationChannelId(value: Int) = preferences.edit {
        putInt(KEY_CALLS_NOTIFICATION_CHANNEL_ID, value)
    }

    /**
     * One-way flag: setBloggerLink only ever writes true.
     */
    val isBloggerLink: Boolean
        get() = preferences.getBoolean(KEY_IS_BLOGGER_LINK, false)

    fun setBloggerLink() = preferences.edit { putBoolean(KEY_IS_BLOGGER_LINK, true) }

    val businessOnboardingCountry: String?
        get() = preferences.getString(KEY_BUSINESS_ONBOARDING_COUNTRY, "")

    fun setBusinessOnboardingCountry(value: String) = preferences.edit { putString(KEY_BUSINESS_ONBOARDING_COUNTRY, value) }

    val businessOnboardingPhoneNumber: String?
        get() = preferences.getString(KEY_BUSINESS_ONBOARDING_NUMBER, "")

    fun setBusinessOnboardingNumber(value: String) = preferences.edit { putString(KEY_BUSINESS_ONBOARDING_NUMBER, value) }

    /**
     * Defaults to false; unlike most flags here its setter can write either value.
     */
    val isBusinessOnboardingSelected: Boolean
        get() = preferences.getBoolean(KEY_BUSINESS_ONBOARDING_SELECTED, false)

    fun setBusinessOnboardingSelected(value: Boolean) = preferences.edit { putBoolean(KEY_BUSINESS_ONBOARDING_SELECTED, value) }

    /**
     * These strings are the names the values are saved under on the device, so changing one makes
     * the matching accessor stop seeing data saved earlier under the old name.
     */
    companion object {
        private const val KEY_SHOULD_SHOW_FAILED_REQUEST = "shouldShowFailedRequest"
        private const val KEY_IS_ESIM_INSTALLED_SUCCESSFULLY = "isEsimInstalledSuccessfully"
        private const val KEY_IS_SOUND_PERMISSION_WALL_SHOWN = "isSoundPermissionWallShown"
        private const val KEY_IS_CONTACTS_PERMISSION_WALL_SHOWN = "isContactsPermissionWallShown"
        private const val KEY_IS_NOTIFICATION_PERMISSION_WALL_SHOWN = "isNotificationPermissionWallShown"
        private const val KEY_IS_CHECK_IN_REQUIRES_SUBSCRIPTION = "isCheckInRequiresSubscription"
        private const val KEY_CHECK_IN_REVIEW_COUNTER = "successCheckInReviewShowCounter"
        private const val KEY_FAILED_REQUEST_NUMBER = "failedRequestNumber"
        private const val KEY_EXPIRING_PROMO_CODE = "expiringPromoCode"
        private const val KEY_AGREE_ESIM_SUPPORT = "agreeEsimSupport"
        private const val KEY_DATA_PLAN_VERSION_TWO = "isDataPlanVersionTwo"
        private const val KEY_AUTH_PURCHASE_INFO = "auth_purchase_info"
        private const val KEY_AUTH_ESIM_INFO = "auth_esim_info"
        private const val KEY_LAST_ADMOB_DATE = "last_admob_date"
        private const val KEY_INVITE_SKIPPED = "invite_skipped"
        private const val KEY_INIVTE_SKIP_COUNT = "call_count"
        private const val KEY_CALL_COUNT = "call_count"
        private const val KEY_MESSAGE_COUNT = "message_count"
        private const val KEY_SUCCESS_COIN_COUNT = "success_coin_count"
        private const val KEY_START_AUTH_COUNT = "start_auth_count"
        private const val KEY_REWARD_SKIPPED = "reward_skipped"
        private const val KEY_ONBOARDING_COINS = "onboarding_coins"
        private const val KEY_START_ONBOARDING_FINISHED = "start_onboarding_finished"
        private const val KEY_RESET_TODAY = "reset_today"
        private const val KEY_RESET_INVITE_DATE = "reset_invite_date"
        private const val KEY_LAST_INVITE_DATE = "last_invite_date"
        private const val KEY_VIDEO_CALLS_SUPPORTEDR = "video_calls_supported"
        private const val KEY_SOLVIDOR_SESSION_ID = "SolvidorSessionId"
        private const val KEY_CONTINUE_FILLING_DOCS = "continueFillingDocs"
        private const val KEY_IS_FIRST_RUN = "isFirstRun"
        private const val KEY_CALLS_NOTIFICATION_ID = "CallsNotificationID"
        private const val KEY_CALLS_NOTIFICATION_CHANNEL_ID = "CallsNotificationChannel"
        private const val KEY_IS_BLOGGER_LINK = "isBloggerLink"
        private const val KEY_BUSINESS_ONBOARDING_COUNTRY = "businessOnboardingCountry"
        private const val KEY_BUSINESS_ONBOARDING_NUMBER = "businessOnboardingNumber"
        private const val KEY_BUSINESS_ONBOARDING_SELECTED = "businessOnboardingSelected"
        private const val KEY_PURCHASED = "isPurchased"
    }

    /**
     * Opens the file by name in private mode; every instance built with this name uses the same
     * stored keys and values.
     */
    init {
        preferences = applicationContext.getSharedPreferences(
            "dorvorio_app_flags",
            Context.MODE_PRIVATE
        )
    }
}
