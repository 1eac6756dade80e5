package com.dorvorio.onphone

import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.model.item.PhoneNumber
import com.dorvorio.onphone.domain.model.routing.BuyNumberArguments

/**
 * The navigations the screens of other versions ask for, each over an action of the navigation
 * graphs ([AppNavDirections] where it holds the action already).
 */
@Suppress("FunctionName")
object AppNavigation {

    /** An action of the graphs that carries the given arguments. */
    private class Directions(override val actionId: Int, override val arguments: android.os.Bundle) : NavDirections

    /**
     * Leaving the screen that asks for it. No graph holds a destination for it, so the move is dropped
     * and the navigateUp before it is the dismiss; [shouldFinishActivity] and [intent] ride along as arguments.
     */
    fun dismiss(shouldFinishActivity: Boolean, intent: android.content.Intent?): NavDirections =
        Directions(0, bundleOf("shouldFinishActivity" to shouldFinishActivity, "intent" to intent))

    /** The new message screen, where a number or contact is searched for. */
    fun toMessagesSearch(): NavDirections = ActionOnlyNavDirections(R.id.action_global_newMessageFragment)

    /** The choice of a number, as the messages screen of the tabs opens it. */
    fun toNumbersSelector(): NavDirections = ActionOnlyNavDirections(R.id.action_global_navigationSelectNumber)

    /** The premium paywall. */
    fun toPremium(): NavDirections = ActionOnlyNavDirections(R.id.action_global_premiumFragment)

    /** The premium paywall, which the top-up dialog's subscribe opens. */
    fun navigate(): NavDirections = toPremium()

    /** The dialogue of the user's number [numberId] with [withNumber]. */
    fun toConversation(numberId: String, withNumber: String): NavDirections =
        AppNavDirections.DialogueAction(numberId, withNumber)

    /** The card of [contact]; [isUnknown] for one that is not among the app's contacts. */
    fun actionContactDetails(isUnknown: Boolean, contact: ContactModel): NavDirections =
        AppNavDirections.ContactViewAction(isContactFromPhone = isUnknown, contact = contact)

    /** The card of the phone contact [name] with the number it was chosen by. */
    fun openContact(name: String, number: String): NavDirections = AppNavDirections.ContactViewAction(
        isContactFromPhone = true,
        contact = ContactModel(name, "", listOf(PhoneNumber("", number)), null, 0, fromApp = false),
    )

    /** Topping up the balance: the top-up dialog, or the top-up screen. */
    fun topUpDirections(isDialog: Boolean): NavDirections = ActionOnlyNavDirections(
        if (isDialog) R.id.action_global_to_topUpBalanceDialog else R.id.action_global_to_topUpBalanceFragment
    )

    /** The details of the eSIM plan [planId]. */
    fun EsimDetailsAction(planName: String, planId: Int): NavDirections =
        Directions(R.id.action_global_to_esimDetailsFragment, bundleOf("planName" to planName, "planId" to planId))

    /** The plans of [countryCode] for the eSIM plan [planId]. */
    fun CountryDirections(countryCode: String, isExpand: Boolean, planId: Int): NavDirections =
        AppNavDirections.EsimSelectPlanAction(countryCode, isExpand, planId)

    /** The auto-renewal settings of the eSIM plan [planId]. */
    fun RenewalDirections(planId: Int, isAutoRenewalEnabled: Boolean, autoRenewalSize: String): NavDirections =
        AppNavDirections.AutoRenewalAction(planId, isAutoRenewalEnabled, autoRenewalSize)

    /** Buying the number [args] describe: the choice of its price. */
    fun BuyNumberDirections(args: BuyNumberArguments): NavDirections =
        AppNavDirections.NavigationSelectPriceAction(args)

    /** The contacts, opened from the recents screen or from a call. */
    fun RequestDirections(isFromCall: Boolean): NavDirections =
        Directions(R.id.view_contacts, bundleOf("isFromMessage" to false, "isFromCall" to isFromCall))

    /** The navigations of the recents screen's contact actions. */
    object ContactNavActions {
        /** The dialogue of the user's number [contactId] with [number]. */
        fun sendSmsDirections(contactId: String, number: String): NavDirections =
            AppNavDirections.DialogueAction(contactId, number)

        /** A new contact with [phoneNumber]. */
        fun addToContactDirections(phoneNumber: String): NavDirections =
            AppNavDirections.ContactEditAction(number = phoneNumber)

        /** The premium paywall, which removes the ads, opened from an ad. */
        fun closeNativeAdsDirections(fromNativeAds: Boolean): NavDirections =
            Directions(R.id.action_global_premiumFragment, bundleOf("fromNativeAds" to fromNativeAds))
    }
}
