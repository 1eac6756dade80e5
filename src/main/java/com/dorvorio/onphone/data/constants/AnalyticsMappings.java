/*
 * Builds five fixed lookup tables that turn a screen's view id into analytics data: a screen-shown
 * event name, an offer-screen event name, a Place, a primary Place or a Type. Each table is filled
 * from an array of Kotlin Pairs passed to MapsKt.mapOf inside one static block, so all five final
 * fields are set when the class initializes, before any outside read. Many ids are keys in several
 * tables but not in all of them, and Map.get returns null for an id a table lacks.
 */
package com.dorvorio.onphone.data.constants;

import com.dorvorio.onphone.R;
import com.dorvorio.onphone.domain.analytic.Place;
import com.dorvorio.onphone.domain.analytic.Type;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class AnalyticsMappings {
    /**
     * Maps offer and paywall screens to event names. Five of the nine ids share
     * "paywall_main_screen_shown", so the event name alone does not tell which paywall was shown;
     * R.id.authSelectNumberPaywallSingleBottomSheet is a key only in this map.
     */
    public static final Map<Integer, String> offerScreenEvents;
    /**
     * Contains every one of the eight ids of primaryPlacesByViewId with the same Place, plus more;
     * several ids share one Place, such as four paywall ids that all give Place.PaywallMain.
     */
    public static final Map<Integer, Place> placesByViewId;
    public static final Map<Integer, Place> primaryPlacesByViewId;
    /**
     * Maps screens to shown-event names. Two pairs of ids share a name, for example
     * selectNewNumberCountryFragment and authSelectNewNumberCountryFragment both give
     * "select_country_screen_shown".
     */
    public static final Map<Integer, String> screenShownEvents;
    /**
     * Only six ids have a Type. R.id.specialOfferPaywallFragment has a Place and an offer event
     * but no Type, so get returns null for it here.
     */
    public static final Map<Integer, Type> typesByViewId;

    // All keys are view resource ids.
    static {
        // Each array length must equal the number of slots filled below. A slot left unfilled
        // stays null and is still passed to mapOf.
        Pair[] screenShownPairs = new Pair[22];
        // mapOf keeps pairs in array order, and a later pair with the same key would replace an
        // earlier one; no key repeats within this array.
        screenShownPairs[0] = new Pair(Integer.valueOf(R.id.dialogueFragment), "dialogue_screen_shown");
        screenShownPairs[1] = new Pair(Integer.valueOf(R.id.startUpFragment), "welcome_screen_shown");
        screenShownPairs[2] = new Pair(Integer.valueOf(R.id.verificationMethodFragment), "registration_screen_shown");
        screenShownPairs[3] = new Pair(Integer.valueOf(R.id.selectNewNumberCountryFragment), "select_country_screen_shown");
        screenShownPairs[4] = new Pair(Integer.valueOf(R.id.authSelectNewNumberCountryFragment), "select_country_screen_shown");
        screenShownPairs[5] = new Pair(Integer.valueOf(R.id.selectNumberFragment), "add_new_number_screen_shown");
        screenShownPairs[6] = new Pair(Integer.valueOf(R.id.authSelectNumberFragment), "add_new_number_screen_shown");
        screenShownPairs[7] = new Pair(Integer.valueOf(R.id.selectPriceFragment), "add_number_screen_shown");
        screenShownPairs[8] = new Pair(Integer.valueOf(R.id.recentsFragment), "recents_screen_shown");
        screenShownPairs[9] = new Pair(Integer.valueOf(R.id.callsFragment), "dial_screen_shown");
        screenShownPairs[10] = new Pair(Integer.valueOf(R.id.topUpBalanceFragment), "top_up_balance_screen_shown");
        screenShownPairs[11] = new Pair(Integer.valueOf(R.id.messagesFragment), "messages_screen_shown");
        screenShownPairs[12] = new Pair(Integer.valueOf(R.id.contactsFragment), "contacts_screen_shown");
        screenShownPairs[13] = new Pair(Integer.valueOf(R.id.myNumbersFragment), "my_numbers_screen_shown");
        screenShownPairs[14] = new Pair(Integer.valueOf(R.id.settingsFragment), "settings_screen_shown");
        screenShownPairs[15] = new Pair(Integer.valueOf(R.id.enterNumberFragment), "sms_registration_screen_shown");
        screenShownPairs[16] = new Pair(Integer.valueOf(R.id.videoCallsPromoFragment), "new_video_calls_screen_shown");
        screenShownPairs[17] = new Pair(Integer.valueOf(R.id.expensesFragment), "expenses_screen_shown");
        screenShownPairs[18] = new Pair(Integer.valueOf(R.id.checkInFragment), "daily_check_in_screen_shown");
        screenShownPairs[19] = new Pair(Integer.valueOf(R.id.goalsFragment), "v2_goals_screen_shown");
        screenShownPairs[20] = new Pair(Integer.valueOf(R.id.esimDetailsFragment), "esim_use_screen_shown");
        screenShownPairs[21] = new Pair(Integer.valueOf(R.id.profileFragment), "profile_settings_screen_shown");
        screenShownEvents = MapsKt.mapOf(screenShownPairs);
        // This only partly overlaps screenShownEvents: R.id.contactViewFragment has a place but no shown event,
        // and the last four shown screens have no place.
        Pair[] placePairs = new Pair[26];
        // Entries 0 to 5 repeat, in the same order and with the same values, the first six entries
        // of primaryPlacePairs.
        placePairs[0] = new Pair(Integer.valueOf(R.id.myNumbersFragment), Place.MyNumbers.INSTANCE);
        placePairs[1] = new Pair(Integer.valueOf(R.id.recentsFragment), Place.Recent.INSTANCE);
        placePairs[2] = new Pair(Integer.valueOf(R.id.callsFragment), Place.Dial.INSTANCE);
        placePairs[3] = new Pair(Integer.valueOf(R.id.messagesFragment), Place.Messages.INSTANCE);
        placePairs[4] = new Pair(Integer.valueOf(R.id.contactsFragment), Place.Contacts.INSTANCE);
        placePairs[5] = new Pair(Integer.valueOf(R.id.topUpBalanceFragment), Place.TopUp.INSTANCE);
        // These four ids collapse to Place.PaywallMain; typesByViewId tells them apart, for
        // example onPhoneProPaywallFragment gives Type.Pro while paywallAllPeriods gives
        // Type.WithoutNumber.
        placePairs[6] = new Pair(Integer.valueOf(R.id.authSelectNumberPaywall), Place.PaywallMain.INSTANCE);
        placePairs[7] = new Pair(Integer.valueOf(R.id.authSelectNumberPaywallBottomSheet), Place.PaywallMain.INSTANCE);
        placePairs[8] = new Pair(Integer.valueOf(R.id.paywallAllPeriods), Place.PaywallMain.INSTANCE);
        placePairs[9] = new Pair(Integer.valueOf(R.id.onPhoneProPaywallFragment), Place.PaywallMain.INSTANCE);
        placePairs[10] = new Pair(Integer.valueOf(R.id.specialOfferPaywallFragment), Place.SpecialOffer.INSTANCE);
        placePairs[11] = new Pair(Integer.valueOf(R.id.subscriptionExpiredFragment), Place.SubscriptionExpired.INSTANCE);
        placePairs[12] = new Pair(Integer.valueOf(R.id.discountFragment), Place.DiscountOffer.INSTANCE);
        placePairs[13] = new Pair(Integer.valueOf(R.id.selectPriceFragment), Place.AddNumber.INSTANCE);
        placePairs[14] = new Pair(Integer.valueOf(R.id.dialogueFragment), Place.Dialogue.INSTANCE);
        placePairs[15] = new Pair(Integer.valueOf(R.id.startUpFragment), Place.Welcome.INSTANCE);
        placePairs[16] = new Pair(Integer.valueOf(R.id.verificationMethodFragment), Place.Registration.INSTANCE);
        placePairs[17] = new Pair(Integer.valueOf(R.id.selectNewNumberCountryFragment), Place.SelectCountry.INSTANCE);
        placePairs[18] = new Pair(Integer.valueOf(R.id.authSelectNewNumberCountryFragment), Place.SelectCountry.INSTANCE);
        // Both select-number ids share AddNewNumber, just as they share
        // "add_new_number_screen_shown" in screenShownEvents.
        placePairs[19] = new Pair(Integer.valueOf(R.id.selectNumberFragment), Place.AddNewNumber.INSTANCE);
        placePairs[20] = new Pair(Integer.valueOf(R.id.authSelectNumberFragment), Place.AddNewNumber.INSTANCE);
        placePairs[21] = new Pair(Integer.valueOf(R.id.settingsFragment), Place.Settings.INSTANCE);
        placePairs[22] = new Pair(Integer.valueOf(R.id.enterNumberFragment), Place.SmsRegistration.INSTANCE);
        placePairs[23] = new Pair(Integer.valueOf(R.id.videoCallsPromoFragment), Place.NewVideoCalls.INSTANCE);
        placePairs[24] = new Pair(Integer.valueOf(R.id.expensesFragment), Place.Expenses.INSTANCE);
        // R.id.contactViewFragment, added last, is also one of the eight primary places.
        placePairs[25] = new Pair(Integer.valueOf(R.id.contactViewFragment), Place.ContactsView.INSTANCE);
        placesByViewId = MapsKt.mapOf(placePairs);
        // Only paywall and offer ids appear here. R.id.topUpBalanceDialog, the coins top-up id, differs from
        // R.id.topUpBalanceFragment, which is used for TopUp in the other maps.
        Pair[] typePairs = new Pair[6];
        // Worked example: R.id.discountFragment gives Place.DiscountOffer, Type.WithoutNumber and
        // the offer event "sub_discount_screen_shown", but it has no entry in screenShownEvents.
        typePairs[0] = new Pair(Integer.valueOf(R.id.authSelectNumberPaywall), Type.WithNumber.INSTANCE);
        typePairs[1] = new Pair(Integer.valueOf(R.id.authSelectNumberPaywallBottomSheet), Type.WithNumber.INSTANCE);
        typePairs[2] = new Pair(Integer.valueOf(R.id.paywallAllPeriods), Type.WithoutNumber.INSTANCE);
        typePairs[3] = new Pair(Integer.valueOf(R.id.onPhoneProPaywallFragment), Type.Pro.INSTANCE);
        typePairs[4] = new Pair(Integer.valueOf(R.id.discountFragment), Type.WithoutNumber.INSTANCE);
        // R.id.topUpBalanceDialog has a Type and an offer event but no Place, so placesByViewId
        // returns null for it.
        typePairs[5] = new Pair(Integer.valueOf(R.id.topUpBalanceDialog), Type.WithoutNumber.INSTANCE);
        typesByViewId = MapsKt.mapOf(typePairs);
        Pair[] offerPairs = new Pair[9];
        // No id in this array is a key of screenShownEvents, so one id yields at most one of the
        // two event names.
        offerPairs[0] = new Pair(Integer.valueOf(R.id.authSelectNumberPaywall), "paywall_main_screen_shown");
        offerPairs[1] = new Pair(Integer.valueOf(R.id.authSelectNumberPaywallBottomSheet), "paywall_main_screen_shown");
        offerPairs[2] = new Pair(Integer.valueOf(R.id.paywallAllPeriods), "paywall_main_screen_shown");
        offerPairs[3] = new Pair(Integer.valueOf(R.id.onPhoneProPaywallFragment), "paywall_main_screen_shown");
        offerPairs[4] = new Pair(Integer.valueOf(R.id.authSelectNumberPaywallSingleBottomSheet), "paywall_main_screen_shown");
        offerPairs[5] = new Pair(Integer.valueOf(R.id.specialOfferPaywallFragment), "special_offer_screen_shown");
        offerPairs[6] = new Pair(Integer.valueOf(R.id.subscriptionExpiredFragment), "sub_expired_screen_shown");
        offerPairs[7] = new Pair(Integer.valueOf(R.id.discountFragment), "sub_discount_screen_shown");
        offerPairs[8] = new Pair(Integer.valueOf(R.id.topUpBalanceDialog), "coins_top_up_screen_shown");
        offerScreenEvents = MapsKt.mapOf(offerPairs);
        // Worked example: R.id.callsFragment gives Place.Dial both here and in placesByViewId,
        // whereas R.id.settingsFragment gives Place.Settings only in placesByViewId and null here.
        Pair[] primaryPlacePairs = new Pair[8];
        primaryPlacePairs[0] = new Pair(Integer.valueOf(R.id.myNumbersFragment), Place.MyNumbers.INSTANCE);
        primaryPlacePairs[1] = new Pair(Integer.valueOf(R.id.recentsFragment), Place.Recent.INSTANCE);
        primaryPlacePairs[2] = new Pair(Integer.valueOf(R.id.callsFragment), Place.Dial.INSTANCE);
        primaryPlacePairs[3] = new Pair(Integer.valueOf(R.id.messagesFragment), Place.Messages.INSTANCE);
        primaryPlacePairs[4] = new Pair(Integer.valueOf(R.id.contactsFragment), Place.Contacts.INSTANCE);
        primaryPlacePairs[5] = new Pair(Integer.valueOf(R.id.topUpBalanceFragment), Place.TopUp.INSTANCE);
        primaryPlacePairs[6] = new Pair(Integer.valueOf(R.id.dialogueFragment), Place.Dialogue.INSTANCE);
        primaryPlacePairs[7] = new Pair(Integer.valueOf(R.id.contactViewFragment), Place.ContactsView.INSTANCE);
        // Assigned last in the block. As with the other fields, this happens during class
        // initialization, before any read from outside the class.
        primaryPlacesByViewId = MapsKt.mapOf(primaryPlacePairs);
    }
}
