/*
 * Rebuilds the regulation info screen's single required argument from the Bundle it was navigated
 * with, and rejects a missing key, a null value, or a type that can be neither parcelled nor
 * serialized.
 */
package com.dorvorio.onphone.ui.fragment.regulation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dorvorio.onphone.domain.model.routing.BuyNumberArguments
import java.io.Serializable

data class RegulationInfoFragmentArgs(
    val buyNumberArg: BuyNumberArguments
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegulationInfoFragmentArgs {
            // Setting the class loader first lets the Bundle unparcel BuyNumberArguments with the
            // app's own classes.
            bundle.setClassLoader(RegulationInfoFragmentArgs::class.java.classLoader)
            val __buyNumberArg : BuyNumberArguments?
            if (bundle.containsKey("buyNumberArg")) {
                if (Parcelable::class.java.isAssignableFrom(BuyNumberArguments::class.java) ||
                        Serializable::class.java.isAssignableFrom(BuyNumberArguments::class.java)) {
                    __buyNumberArg =
                            bundle.get("buyNumberArg") as BuyNumberArguments?
                } else {
                    throw UnsupportedOperationException(BuyNumberArguments::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"buyNumberArg\" is missing and does not have an android:defaultValue")
            }
            // containsKey only proves the key exists; a key stored with a null value is caught
            // here instead.
            if (__buyNumberArg == null) {
                throw IllegalArgumentException("Argument \"buyNumberArg\" is marked as non-null but was passed a null value.")
            }
            return RegulationInfoFragmentArgs(__buyNumberArg)
        }
    }
}
