/*
 * Describes four navigation actions out of the personal data screen, each pairing an action id
 * from R.id with a Bundle of arguments for the destination. A caller builds one of the nested data
 * classes and passes it to a NavController, which reads actionId to pick the route and arguments
 * to fill the destination's arguments. The three actions that carry BuyNumberArguments choose
 * between Parcelable and Serializable storage from the class itself, so all three store it the
 * same way for a given definition of BuyNumberArguments.
 */
package com.dorvorio.onphone.ui.fragment.regulation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.routing.BuyNumberArguments
import java.io.Serializable

/**
 * The private constructor leaves only the nested action classes usable; nothing creates an
 * instance of the outer class.
 */
class PersonalDataFragmentDirections private constructor() {
    data class ActionPersonalDataFragmentToSelectCountryFragment(
        val excludeCountry: String? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_PersonalData_to_SelectCountry

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Because excludeCountry defaults to null, the action can be built with no
                // arguments; putString then stores the key with a null value rather than leaving
                // it out.
                result.putString("excludeCountry", this.excludeCountry)
                return result
            }
    }

    data class ActionPersonalDataFragmentToChooseEndUserFragment(
        val buyNumberArguments: BuyNumberArguments
    ) : NavDirections {
        override val actionId: Int = R.id.action_PersonalData_to_ChooseEndUser

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The Parcelable test runs first, so if BuyNumberArguments implemented both
                // interfaces it would be stored through putParcelable. The test looks at the
                // declared class, not the instance, so the same branch is taken on every call.
                if (Parcelable::class.java.isAssignableFrom(BuyNumberArguments::class.java)) {
                    // This action stores the value under "buyNumberArguments", while the other two
                    // actions use "buyNumberArg"; whatever reads the destination's arguments must
                    // look up this exact key, or the argument counts as missing.
                    result.putParcelable("buyNumberArguments",
                            this.buyNumberArguments as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(BuyNumberArguments::class.java))
                        {
                    result.putSerializable("buyNumberArguments",
                            this.buyNumberArguments as Serializable)
                } else {
                    throw UnsupportedOperationException(BuyNumberArguments::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    data class ActionPersonalDataFragmentToSelectPriceFragment(
        val buyNumberArg: BuyNumberArguments
    ) : NavDirections {
        override val actionId: Int = R.id.action_PersonalData_to_SelectPrice

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(BuyNumberArguments::class.java)) {
                    result.putParcelable("buyNumberArg", this.buyNumberArg as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(BuyNumberArguments::class.java)
                        ) {
                    result.putSerializable("buyNumberArg", this.buyNumberArg as Serializable)
                } else {
                    throw UnsupportedOperationException(BuyNumberArguments::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    data class ActionPersonalDataFragmentToGetNumberFragment(
        val buyNumberArg: BuyNumberArguments
    ) : NavDirections {
        override val actionId: Int = R.id.action_PersonalData_to_GetNumber

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(BuyNumberArguments::class.java)) {
                    result.putParcelable("buyNumberArg", this.buyNumberArg as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(BuyNumberArguments::class.java)
                        ) {
                    result.putSerializable("buyNumberArg", this.buyNumberArg as Serializable)
                } else {
                    throw UnsupportedOperationException(BuyNumberArguments::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object
}
