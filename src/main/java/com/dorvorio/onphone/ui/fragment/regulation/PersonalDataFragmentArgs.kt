/*
 * Holds the single required argument for the personal-data screen and rebuilds it from a
 * navigation Bundle. Equality, hashing and toString are all based on buyNumberArg alone.
 */
package com.dorvorio.onphone.ui.fragment.regulation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dorvorio.onphone.domain.model.routing.BuyNumberArguments
import java.io.Serializable

class PersonalDataFragmentArgs(
    val buyNumberArg: BuyNumberArguments
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PersonalDataFragmentArgs) return false

        if (buyNumberArg != other.buyNumberArg) return false

        return true
    }

    override fun hashCode(): Int {
        return buyNumberArg.hashCode()
    }

    override fun toString(): String {
        return "PersonalDataFragmentArgs(buyNumberArg=$buyNumberArg)"
    }

    companion object {
        /**
         * Reads "buyNumberArg" and throws in three cases. A missing key gives
         * IllegalArgumentException, and so does a stored null. A BuyNumberArguments type that is
         * neither Parcelable nor Serializable gives UnsupportedOperationException. Only a present,
         * non-null value of a supported type produces an instance.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): PersonalDataFragmentArgs {
            // The Bundle needs the app's class loader to unmarshal app-defined Parcelable or
            // Serializable classes such as BuyNumberArguments.
            bundle.classLoader = PersonalDataFragmentArgs::class.java.classLoader
            val __buyNumberArg : BuyNumberArguments?
            if (bundle.containsKey("buyNumberArg")) {
                // This type check runs only after the key has been found, so a missing key is
                // reported before an unsupported type.
                if (Parcelable::class.java.isAssignableFrom(BuyNumberArguments::class.java) ||
                        Serializable::class.java.isAssignableFrom(BuyNumberArguments::class.java)) {
                    __buyNumberArg = bundle.get("buyNumberArg") as BuyNumberArguments?
                } else {
                    throw UnsupportedOperationException(BuyNumberArguments::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The key can be present with a null value, so this is checked separately from
                // containsKey.
                if (__buyNumberArg == null) {
                    throw IllegalArgumentException("Argument \"buyNumberArg\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"buyNumberArg\" is missing and does not have an android:defaultValue")
            }
            return PersonalDataFragmentArgs(__buyNumberArg)
        }
    }
}
