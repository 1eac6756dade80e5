/*
 * Turns typed navigation requests into what androidx Navigation needs: a global action resource id
 * plus a Bundle of named arguments for the target screen. Each nested data class holds the
 * arguments for one destination. Its arguments getter copies those fields into a new Bundle under
 * fixed string keys. Object-valued fields go through a class-level Parcelable/Serializable check
 * that picks the Bundle put method. Callers build one of these objects, directly or through the
 * shared ActionFactory instance, and pass it to a NavController, which reads actionId and
 * arguments. Construction keeps no state, so calls can happen in any order.
 */
package com.dorvorio.onphone

import android.os.Bundle
import android.os.Parcelable
import android.os.ResultReceiver
import androidx.navigation.NavDirections
import com.dorvorio.onphone.data.network.AutoReplyMode
import com.dorvorio.onphone.data.network.AutoReplyType
import com.dorvorio.onphone.domain.model.item.ContactModel
import com.dorvorio.onphone.domain.model.response.CountryNumberType
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.domain.model.routing.BuyNumberArguments
import com.dorvorio.onphone.ui.activity.CustomResultReceiver
import com.dorvorio.onphone.ui.fragment.params.AudioCallFragmentParams
import java.io.Serializable
import java.util.Arrays

/**
 * Groups every global navigation action as a nested NavDirections data class. Only the constructor
 * parameters take part in the generated equals, hashCode and copy; actionId is a body property
 * with a fixed value, so it is the same for all instances of a class.
 */
object AppNavDirections {

    /**
     * Shortcut builders for three actions. Each function only forwards its parameters to the
     * matching data class constructor, so behaviour and defaults are those of the constructor.
     */
    class ActionFactory {
        fun dialogueAction(numberId: String, withNumber: String) = DialogueAction(numberId, withNumber)

        fun audioCallAction(params: AudioCallFragmentParams) = AudioCallAction(params)

        /**
         * The defaults repeat those of EsimSelectPlanAction. If one side changes, the other must
         * change too, or calls through the factory and direct construction will pass different
         * values to the destination.
         */
        fun esimSelectPlanAction(countryCode: String, isExpand: Boolean = false, planId: Int = -1) = EsimSelectPlanAction(countryCode, isExpand, planId)
    }
    /**
     * Both parameters are optional. A null number is still stored under "number" as a null entry,
     * so the key exists in the Bundle even when there is no value.
     */
    data class ContactEditAction(
        val number: String? = null,
        val contact: ContactModel? = null
    ) : NavDirections {
        override val actionId: Int = com.dorvorio.onphone.R.id.action_global_contactEditFragment
        /**
         * The getter builds a fresh Bundle on every access. Changing a returned Bundle does not
         * affect later reads, and nothing is cached between navigations.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("number", this.number)
                // The check runs on the declared class ContactModel, not on the instance, so the
                // same branch is taken for every call. A null contact in the Parcelable branch
                // becomes a null entry. Unlike the other object-valued actions, this chain has no
                // final else, so a ContactModel that is neither Parcelable nor Serializable leaves
                // the "contact" key out instead of throwing.
                if (Parcelable::class.java.isAssignableFrom(ContactModel::class.java)) {
                    result.putParcelable("contact", this.contact as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ContactModel::class.java)) {
                    result.putSerializable("contact", this.contact as Serializable?)
                }

                return result
            }

        /**
         * Overridden so logs show the action-style name, e.g.
         * ActionGlobalContactEditFragment(number=null, contact=null), rather than the data class
         * name.
         */
        override fun toString(): String = "ActionGlobalContactEditFragment(number=$number, contact=$contact)"
    }

    /**
     * Here contact is non-null, so the Parcelable and Serializable casts below never see null. The
     * destination can rely on "contact" being present whenever the type check passes.
     */
    data class ContactViewAction(
        val isContactFromPhone: Boolean,
        val contact: ContactModel
    ) : NavDirections {
        override val actionId: Int = com.dorvorio.onphone.R.id.action_global_contactViewFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isContactFromPhone", this.isContactFromPhone)
                if (Parcelable::class.java.isAssignableFrom(ContactModel::class.java)) {
                    result.putParcelable("contact", this.contact as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ContactModel::class.java)) {
                    result.putSerializable("contact", this.contact as Serializable)
                } else {
                    // This throws when arguments is read, usually during navigate, not when the
                    // action is constructed. A type that fails the check can therefore still be
                    // created, compared and printed without error.
                    throw UnsupportedOperationException(ContactModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }

        override fun toString(): String = "ActionGlobalContactViewFragment(isContactFromPhone=$isContactFromPhone, contact=$contact)"
    }

    /**
     * Built by ActionFactory.dialogueAction. Both values are plain strings stored under keys that
     * match the property names.
     */
    data class DialogueAction(val numberId: String, val withNumber: String) : NavDirections {
        override val actionId: Int = com.dorvorio.onphone.R.id.action_global_dialogueFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The key strings must match the argument names the destination reads back.
                // Renaming a key here without changing the reader makes the destination see a
                // missing argument.
                result.putString("numberId", this.numberId)
                result.putString("withNumber", this.withNumber)
                return result
            }

        override fun toString(): String = "ActionGlobalDialogueFragment(numberId=$numberId, withNumber=$withNumber)"
    }

    /**
     * Carries the numberId and number pair that CallForwardingAction and VoicemailAction also use,
     * under the same two keys, but it targets a different action id.
     */
    data class FragmentToggleCallRecAction(val numberId: String, val number: String) : NavDirections {
        override val actionId: Int = com.dorvorio.onphone.R.id.action_global_fragment_toggle_call_rec

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("numberId", this.numberId)
                result.putString("number", this.number)
                return result
            }

        override fun toString(): String = "ActionGlobalFragmentToggleCallRec(numberId=$numberId, number=$number)"
    }

    /**
     * BuyNumberArguments is passed whole under "buyNumberArg". RegulationsNavigationAction,
     * NavigationSelectPriceAction and RegulationAction use the same key and the same type check,
     * so a destination reached by any of these reads it the same way.
     */
    data class GetNumberAction(val buyNumberArg: BuyNumberArguments) : NavDirections {
        override val actionId: Int = com.dorvorio.onphone.R.id.action_global_getNumberFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(BuyNumberArguments::class.java)) {
                    result.putParcelable("buyNumberArg", this.buyNumberArg as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(BuyNumberArguments::class.java)) {
                    result.putSerializable("buyNumberArg", this.buyNumberArg as Serializable)
                } else {
                    throw UnsupportedOperationException(BuyNumberArguments::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }

        override fun toString(): String = "ActionGlobalGetNumberFragment(buyNumberArg=$buyNumberArg)"
    }

    /**
     * Data class equality on an Array property compares array references. Two actions built from
     * different arrays with the same URLs are therefore not equal and have different hash codes.
     */
    data class ImagePreviewAction(val urls: Array<String>) : NavDirections {
        override val actionId: Int = com.dorvorio.onphone.R.id.action_global_image_preview_fragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putStringArray("urls", this.urls)
                return result
            }

        /**
         * Arrays.toString prints the elements, e.g. urls=[a, b], where string interpolation of the
         * array would print only a type-and-hash label.
         */
        override fun toString(): String = "ActionGlobalImagePreviewFragment(urls=${Arrays.toString(urls)})"
    }

    /**
     * types is an Array, so equals and hashCode here compare the array by reference, as in
     * ImagePreviewAction. isoCode and serviceName compare by value.
     */
    data class NavigationSelectNumberAction(
        val isoCode: String,
        val types: Array<CountryNumberType>,
        val serviceName: String
    ) : NavDirections {
        override val actionId: Int = com.dorvorio.onphone.R.id.action_global_navigation_select_number
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("isoCode", this.isoCode)
                // On the JVM, the cast checks the array's runtime element type. It succeeds only
                // when that type is Parcelable or a subtype, and throws ClassCastException
                // otherwise. Unlike the object-valued fields elsewhere, there is no Serializable
                // fallback for this array.
                result.putParcelableArray("types", this.types as Array<Parcelable>)
                result.putString("serviceName", this.serviceName)
                return result
            }

        /**
         * Arrays.toString is used so the CountryNumberType elements appear in the log instead of
         * an array identity.
         */
        override fun toString(): String =
            "ActionGlobalNavigationSelectNumber(isoCode=$isoCode, types=${Arrays.toString(types)}, serviceName=$serviceName)"
    }

    /**
     * Same argument and key as RegulationAction below, but a different actionId. Which destination
     * opens depends only on which class the caller builds.
     */
    data class RegulationsNavigationAction(val buyNumberArg: BuyNumberArguments) : NavDirections {
        override val actionId: Int = com.dorvorio.onphone.R.id.action_global_regulations_navigation
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(BuyNumberArguments::class.java)) {
                    result.putParcelable("buyNumberArg", this.buyNumberArg as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(BuyNumberArguments::class.java)) {
                    result.putSerializable("buyNumberArg", this.buyNumberArg as Serializable)
                } else {
                    throw UnsupportedOperationException(BuyNumberArguments::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }

        override fun toString(): String = "ActionGlobalRegulationsNavigation(buyNumberArg=$buyNumberArg)"
    }

    /**
     * The receiver is nullable. In the Parcelable branch a null receiver becomes a null
     * "resultReceiver" entry. If CustomResultReceiver is neither Parcelable nor Serializable,
     * reading arguments throws even when the receiver is null, because the check is on the class.
     */
    data class SelectContactDialogAction(val resultReceiver: CustomResultReceiver?) : NavDirections {
        override val actionId: Int = com.dorvorio.onphone.R.id.action_global_select_contact_dialog
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(CustomResultReceiver::class.java)) {
                    result.putParcelable("resultReceiver", this.resultReceiver as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(CustomResultReceiver::class.java)) {
                    result.putSerializable("resultReceiver", this.resultReceiver as Serializable?)
                } else {
                    throw UnsupportedOperationException(CustomResultReceiver::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }

        override fun toString(): String = "ActionGlobalSelectContactDialog(resultReceiver=$resultReceiver)"
    }

    /**
     * With no argument, excludeCountry defaults to null and is written as a null string entry. For
     * example, SelectCountryAction() gives a Bundle whose "excludeCountry" key maps to null.
     */
    data class SelectCountryAction(val excludeCountry: String? = null) : NavDirections {
        override val actionId: Int = com.dorvorio.onphone.R.id.action_global_select_country_fragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("excludeCountry", this.excludeCountry)
                return result
            }

        override fun toString(): String = "ActionGlobalSelectCountryFragment(excludeCountry=$excludeCountry)"
    }

    /**
     * query may be null and is then stored as a null entry. isAuth is written as a primitive
     * boolean, so the key always holds true or false.
     */
    data class SelectCountrySocialNetworkAction(val serviceName: String, val isAuth: Boolean, val query: String?) : NavDirections {
        override val actionId: Int = com.dorvorio.onphone.R.id.action_global_select_country_social_network_fragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("serviceName", this.serviceName)
                result.putBoolean("isAuth", this.isAuth)
                result.putString("query", this.query)
                return result
            }

        override fun toString(): String =
            "ActionGlobalSelectCountrySocialNetworkFragment(serviceName=$serviceName, isAuth=$isAuth, query=$query)"
    }

    /**
     * Unlike SelectCountrySocialNetworkAction, query is non-null here. The "query" entry always
     * holds a real string, possibly empty.
     */
    data class SelectSocialNetworkAction(val query: String): NavDirections {
        override val actionId: Int = com.dorvorio.onphone.R.id.action_global_select_social_network_fragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("query", this.query)
                return result
            }

        override fun toString(): String = "ActionGlobalSelectSocialNetworkFragment(query=$query)"
    }

    /**
     * number and isSubscription are both required, so the Bundle always contains both keys with
     * concrete values.
     */
    data class AddEmailAction(val number: String, val isSubscription: Boolean) : NavDirections {
        override val actionId: Int = com.dorvorio.onphone.R.id.action_global_to_addEmailFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("number", this.number)
                result.putBoolean("isSubscription", this.isSubscription)
                return result
            }

        override fun toString(): String = "ActionGlobalToAddEmailFragment(number=$number, isSubscription=$isSubscription)"
    }

    /**
     * Built by ActionFactory.audioCallAction. All call parameters travel as one object under
     * "params" rather than as separate keys.
     */
    data class AudioCallAction(val params: AudioCallFragmentParams) : NavDirections {
        override val actionId: Int = com.dorvorio.onphone.R.id.action_global_to_audioCallFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(AudioCallFragmentParams::class.java)) {
                    result.putParcelable("params", this.params as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AudioCallFragmentParams::class.java)) {
                    result.putSerializable("params", this.params as Serializable)
                } else {
                    throw UnsupportedOperationException(AudioCallFragmentParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }

        override fun toString(): String = "ActionGlobalToAudioCallFragment(params=$params)"
    }

    /**
     * extendNumber defaults to false and comes last, so callers can leave it out. resultReceiver
     * is nullable, while numberType is not.
     */
    data class AuthSelectNumberPaywallAction(val countryCode: String, val isRegulatedWithDoc: Boolean, val number: String,
                                             val numberType: NumberType, val provider: String, val resultReceiver: CustomResultReceiver?,
                                             val extendNumber: Boolean = false) : NavDirections {
        override val actionId: Int = com.dorvorio.onphone.R.id.action_global_to_authSelectNumberPaywallSingleBottomSheet
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("countryCode", this.countryCode)
                result.putBoolean("isRegulatedWithDoc", this.isRegulatedWithDoc)
                result.putString("number", this.number)
                // Put order has no effect on lookup. However, numberType and resultReceiver are
                // checked after these puts, and a throw in either check discards the partly filled
                // Bundle because it is never returned.
                result.putBoolean("extendNumber", this.extendNumber)
                // NumberType and CustomResultReceiver are checked separately. Each key follows its
                // own type's branch, so one value may be stored as Parcelable and the other as
                // Serializable.
                if (Parcelable::class.java.isAssignableFrom(NumberType::class.java)) {
                    result.putParcelable("numberType", this.numberType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(NumberType::class.java)) {
                    result.putSerializable("numberType", this.numberType as Serializable)
                } else {
                    throw UnsupportedOperationException(NumberType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                result.putString("provider", this.provider)
                if (Parcelable::class.java.isAssignableFrom(CustomResultReceiver::class.java)) {
                    result.putParcelable("resultReceiver", this.resultReceiver as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(CustomResultReceiver::class.java)) {
                    result.putSerializable("resultReceiver", this.resultReceiver as Serializable?)
                } else {
                    throw UnsupportedOperationException(CustomResultReceiver::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }

        /**
         * Lists all seven properties, including extendNumber, in constructor order. The Bundle
         * does not use that order.
         */
        override fun toString(): String =
            "ActionGlobalToAuthSelectNumberPaywallSingleBottomSheet(countryCode=$countryCode, isRegulatedWithDoc=$isRegulatedWithDoc, number=$number, numberType=$numberType, provider=$provider, resultReceiver=$resultReceiver, extendNumber=$extendNumber)"
    }

    /**
     * planId is stored with putInt and autoRenewalSize as a string. The destination must read them
     * back with the matching typed getters.
     */
    data class AutoRenewalAction(val planId: Int, val isAutoRenewalEnabled: Boolean, val autoRenewalSize: String) : NavDirections {
        override val actionId: Int = com.dorvorio.onphone.R.id.action_global_to_autoRenewalFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("planId", this.planId)
                result.putBoolean("isAutoRenewalEnabled", this.isAutoRenewalEnabled)
                result.putString("autoRenewalSize", this.autoRenewalSize)
                return result
            }

        override fun toString(): String =
            "ActionGlobalToAutoRenewalFragment(planId=$planId, isAutoRenewalEnabled=$isAutoRenewalEnabled, autoRenewalSize=$autoRenewalSize)"
    }

    /**
     * Only type and mode are required. The three optional strings default to null and are still
     * written as null entries, so the destination sees the keys even when they have no value.
     */
    data class AutoReplyEditAction(val autoReplyType: AutoReplyType, val autoReplyMode: AutoReplyMode,
                                   val autoReplyId: String? = null, val autoReplyName: String? = null,
                                   val autoReplyText: String? = null) : NavDirections {
        override val actionId: Int = com.dorvorio.onphone.R.id.action_global_to_autoReplyEditFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("autoReplyId", this.autoReplyId)
                // Both AutoReplyType and AutoReplyMode go through the class-level check. A Java or
                // Kotlin enum is Serializable, so an enum that does not also implement Parcelable
                // lands in the putSerializable branch.
                if (Parcelable::class.java.isAssignableFrom(AutoReplyType::class.java)) {
                    result.putParcelable("autoReplyType", this.autoReplyType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AutoReplyType::class.java)) {
                    result.putSerializable("autoReplyType", this.autoReplyType as Serializable)
                } else {
                    throw UnsupportedOperationException(AutoReplyType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                if (Parcelable::class.java.isAssignableFrom(AutoReplyMode::class.java)) {
                    result.putParcelable("autoReplyMode", this.autoReplyMode as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AutoReplyMode::class.java)) {
                    result.putSerializable("autoReplyMode", this.autoReplyMode as Serializable)
                } else {
                    throw UnsupportedOperationException(AutoReplyMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // Name and text go in after the two type checks. If either check throws, these
                // entries are never written.
                result.putString("autoReplyName", this.autoReplyName)
                result.putString("autoReplyText", this.autoReplyText)
                return result
            }

        override fun toString(): String =
            "ActionGlobalToAutoReplyEditFragment(autoReplyType=$autoReplyType, autoReplyMode=$autoReplyMode, autoReplyId=$autoReplyId, autoReplyName=$autoReplyName, autoReplyText=$autoReplyText)"
    }

    /**
     * Shares the "autoReplyType" key and type check with AutoReplyEditAction, and adds the
     * numberId and number strings used by the other per-number actions.
     */
    data class AutoReplyAction(val numberId: String, val number: String, val autoReplyType: AutoReplyType) : NavDirections {
        override val actionId: Int = com.dorvorio.onphone.R.id.action_global_to_auto_reply_fragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("numberId", this.numberId)
                result.putString("number", this.number)
                if (Parcelable::class.java.isAssignableFrom(AutoReplyType::class.java)) {
                    result.putParcelable("autoReplyType", this.autoReplyType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AutoReplyType::class.java)) {
                    result.putSerializable("autoReplyType", this.autoReplyType as Serializable)
                } else {
                    throw UnsupportedOperationException(AutoReplyType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }

        override fun toString(): String =
            "ActionGlobalToAutoReplyFragment(numberId=$numberId, number=$number, autoReplyType=$autoReplyType)"
    }

    /**
     * Same shape and keys as VoicemailAction and FragmentToggleCallRecAction. Only actionId picks
     * the destination.
     */
    data class CallForwardingAction(val numberId: String, val number: String) : NavDirections {
        override val actionId: Int = com.dorvorio.onphone.R.id.action_global_to_call_forwarding_fragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("numberId", this.numberId)
                result.putString("number", this.number)
                return result
            }

        override fun toString(): String = "ActionGlobalToCallForwardingFragment(numberId=$numberId, number=$number)"
    }

    /**
     * Both fields are nullable. android.os.ResultReceiver implements Parcelable, so the first
     * branch is taken and a null receiver becomes a null "resultReceiver" entry.
     */
    data class ChangeEmailAction(val resultReceiver: ResultReceiver?, val email: String?) : NavDirections {
        override val actionId: Int = com.dorvorio.onphone.R.id.action_global_to_changeEmailFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ResultReceiver::class.java)) {
                    result.putParcelable("resultReceiver", this.resultReceiver as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ResultReceiver::class.java)) {
                    result.putSerializable("resultReceiver", this.resultReceiver as Serializable?)
                } else {
                    throw UnsupportedOperationException(ResultReceiver::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                result.putString("email", this.email)
                return result
            }

        override fun toString(): String = "ActionGlobalToChangeEmailFragment(resultReceiver=$resultReceiver, email=$email)"
    }

    /**
     * Two independent primitive flags. Every one of the four true/false combinations is written as
     * is.
     */
    data class EsimCountriesAction(val isSelfPlan: Boolean, val isCustom: Boolean) : NavDirections {
        override val actionId: Int = com.dorvorio.onphone.R.id.action_global_to_esimCountriesFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isSelfPlan", this.isSelfPlan)
                result.putBoolean("isCustom", this.isCustom)
                return result
            }

        override fun toString(): String = "ActionGlobalToEsimCountriesFragment(isSelfPlan=$isSelfPlan, isCustom=$isCustom)"
    }

    /**
     * planId is a required Int with no default, unlike EsimSelectPlanAction, so callers must
     * always supply a value.
     */
    data class EsimDetailsAction(val countryCode: String, val planId: Int) : NavDirections {
        override val actionId: Int = com.dorvorio.onphone.R.id.action_global_to_esimDetailsFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("countryCode", this.countryCode)
                result.putInt("planId", this.planId)
                return result
            }

        override fun toString(): String = "ActionGlobalToEsimDetailsFragment(countryCode=$countryCode, planId=$planId)"
    }

    /**
     * When planId is omitted, the -1 default is written to the Bundle as is. The destination
     * receives -1 rather than a missing key, e.g. EsimSelectPlanAction("de") gives isExpand=false
     * and planId=-1.
     */
    data class EsimSelectPlanAction(val countryCode: String, val isExpand: Boolean = false, val planId: Int = -1) : NavDirections {
        override val actionId: Int = com.dorvorio.onphone.R.id.action_global_to_esimSelectPlanFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("countryCode", this.countryCode)
                result.putBoolean("isExpand", this.isExpand)
                result.putInt("planId", this.planId)
                return result
            }

        override fun toString(): String =
            "ActionGlobalToEsimSelectPlanFragment(countryCode=$countryCode, isExpand=$isExpand, planId=$planId)"
    }

    /**
     * Only numberId is passed. The destination gets nothing else from this action.
     */
    data class MyNumberSettingsAction(val numberId: String) : NavDirections {
        override val actionId: Int = com.dorvorio.onphone.R.id.action_global_to_myNumberSettingsFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("numberId", this.numberId)
                return result
            }

        override fun toString(): String = "ActionGlobalToMyNumberSettingsFragment(numberId=$numberId)"
    }

    /**
     * Reuses the "buyNumberArg" key and type check shared by the number-purchase actions, and
     * targets its own action id.
     */
    data class NavigationSelectPriceAction(val buyNumberArg: BuyNumberArguments) : NavDirections {
        override val actionId: Int = com.dorvorio.onphone.R.id.action_global_to_navigation_select_price
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(BuyNumberArguments::class.java)) {
                    result.putParcelable("buyNumberArg", this.buyNumberArg as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(BuyNumberArguments::class.java)) {
                    result.putSerializable("buyNumberArg", this.buyNumberArg as Serializable)
                } else {
                    throw UnsupportedOperationException(BuyNumberArguments::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }

        override fun toString(): String = "ActionGlobalToNavigationSelectPrice(buyNumberArg=$buyNumberArg)"
    }

    /**
     * A single required string under "number".
     */
    data class NumberWithoutVerificationAction(val number: String) : NavDirections {
        override val actionId: Int = com.dorvorio.onphone.R.id.action_global_to_numberWithoutVerificationDialog
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("number", this.number)
                return result
            }

        override fun toString(): String = "ActionGlobalToNumberWithoutVerificationDialog(number=$number)"
    }

    /**
     * isAuth is the only argument, stored as a primitive boolean.
     */
    data class OtherAction(val isAuth: Boolean) : NavDirections {
        override val actionId: Int = com.dorvorio.onphone.R.id.action_global_to_otherFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isAuth", this.isAuth)
                return result
            }

        override fun toString(): String = "ActionGlobalToOtherFragment(isAuth=$isAuth)"
    }

    /**
     * Same ResultReceiver handling as ChangeEmailAction: the Parcelable branch is taken and null
     * is allowed.
     */
    data class QrCodeScanAction(val resultReceiver: ResultReceiver?) : NavDirections {
        override val actionId: Int = com.dorvorio.onphone.R.id.action_global_to_qrCodeScanFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ResultReceiver::class.java)) {
                    result.putParcelable("resultReceiver", this.resultReceiver as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ResultReceiver::class.java)) {
                    result.putSerializable("resultReceiver", this.resultReceiver as Serializable?)
                } else {
                    throw UnsupportedOperationException(ResultReceiver::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }

        override fun toString(): String = "ActionGlobalToQrCodeScanFragment(resultReceiver=$resultReceiver)"
    }

    /**
     * Same payload as RegulationsNavigationAction but a different action id. Choosing between the
     * two classes chooses the destination.
     */
    data class RegulationAction(val buyNumberArg: BuyNumberArguments) : NavDirections {
        override val actionId: Int = com.dorvorio.onphone.R.id.action_global_to_regulationFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(BuyNumberArguments::class.java)) {
                    result.putParcelable("buyNumberArg", this.buyNumberArg as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(BuyNumberArguments::class.java)) {
                    result.putSerializable("buyNumberArg", this.buyNumberArg as Serializable)
                } else {
                    throw UnsupportedOperationException(BuyNumberArguments::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }

        override fun toString(): String = "ActionGlobalToRegulationFragment(buyNumberArg=$buyNumberArg)"
    }

    /**
     * oldEsimName goes in as a string and planId as an int. Both are required.
     */
    data class RenameEsimAction(val oldEsimName: String, val planId: Int) : NavDirections {
        override val actionId: Int = com.dorvorio.onphone.R.id.action_global_to_renameEsimFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("oldEsimName", this.oldEsimName)
                result.putInt("planId", this.planId)
                return result
            }

        override fun toString(): String = "ActionGlobalToRenameEsimFragment(oldEsimName=$oldEsimName, planId=$planId)"
    }

    /**
     * selectedItem is passed as a raw Int. This class does no range check, so any value, including
     * negatives, reaches the destination.
     */
    data class SelectNewNumberAction(val selectedItem: Int) : NavDirections {
        override val actionId: Int = com.dorvorio.onphone.R.id.action_global_to_selectNewNumberFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("selectedItem", this.selectedItem)
                return result
            }

        override fun toString(): String = "ActionGlobalToSelectNewNumberFragment(selectedItem=$selectedItem)"
    }

    /**
     * isMain defaults to true. TopUpBalanceAlertAction() therefore gives a Bundle with "isMain"
     * set to true, and only an explicit false changes it.
     */
    data class TopUpBalanceAlertAction(val isMain: Boolean = true) : NavDirections {
        override val actionId: Int = com.dorvorio.onphone.R.id.action_global_to_top_up_balance_alert_dialog
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isMain", this.isMain)
                return result
            }

        override fun toString(): String = "ActionGlobalToTopUpBalanceAlertDialog(isMain=$isMain)"
    }

    /**
     * The two room strings are nullable and stored as null entries when absent. roomMethodIsJoin
     * is always written as a concrete boolean.
     */
    data class VideoCallAction(val roomToken: String?, val roomHash: String?, val roomMethodIsJoin: Boolean) : NavDirections {
        override val actionId: Int = com.dorvorio.onphone.R.id.action_global_to_videoCallFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("roomToken", this.roomToken)
                result.putString("roomHash", this.roomHash)
                result.putBoolean("roomMethodIsJoin", this.roomMethodIsJoin)
                return result
            }

        override fun toString(): String =
            "ActionGlobalToVideoCallFragment(roomToken=$roomToken, roomHash=$roomHash, roomMethodIsJoin=$roomMethodIsJoin)"
    }

    /**
     * The same two keys as CallForwardingAction, so a caller holding a numberId and number can
     * build either action.
     */
    data class VoicemailAction(val numberId: String, val number: String) : NavDirections {
        override val actionId: Int = com.dorvorio.onphone.R.id.action_global_voicemailFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("numberId", this.numberId)
                result.putString("number", this.number)
                return result
            }

        override fun toString(): String = "ActionGlobalVoicemailFragment(numberId=$numberId, number=$number)"
    }

    /**
     * The single ActionFactory instance, created when AppNavDirections is first accessed and
     * shared by every caller that uses AppNavDirections.actions.
     */
    val actions = ActionFactory()
}
