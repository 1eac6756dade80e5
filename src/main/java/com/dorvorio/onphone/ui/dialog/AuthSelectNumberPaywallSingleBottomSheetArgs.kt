/*
 * Rebuilds the arguments of the single-offer paywall sheet from a Bundle. Keys are validated one
 * at a time in the order read below, which is not the constructor order. The first failing key
 * decides the exception. countryCode, isRegulatedWithDoc, number, numberType, provider and
 * resultReceiver must all be present. extendNumber is optional. Only resultReceiver may hold null.
 */
package com.dorvorio.onphone.ui.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dorvorio.onphone.domain.model.response.NumberType
import com.dorvorio.onphone.ui.activity.CustomResultReceiver
import java.io.Serializable

/**
 * resultReceiver is the one nullable property, yet its key is still mandatory in fromBundle.
 */
data class AuthSelectNumberPaywallSingleBottomSheetArgs(
    val countryCode: String,
    val isRegulatedWithDoc: Boolean,
    val number: String,
    val numberType: NumberType,
    val provider: String,
    val resultReceiver: CustomResultReceiver?,
    val extendNumber: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AuthSelectNumberPaywallSingleBottomSheetArgs {
            // Sets the bundle's loader to this class's loader so that the numberType and
            // resultReceiver objects can be read back with the app's classes.
            bundle.classLoader = AuthSelectNumberPaywallSingleBottomSheetArgs::class.java.classLoader
            val countryCode : String?
            if (bundle.containsKey("countryCode")) {
                countryCode = bundle.getString("countryCode")
                if (countryCode == null) {
                    throw IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"countryCode\" is missing and does not have an android:defaultValue")
            }
            val isRegulatedWithDoc : Boolean?
            if (bundle.containsKey("isRegulatedWithDoc")) {
                isRegulatedWithDoc = bundle.getBoolean("isRegulatedWithDoc")
            } else {
                throw IllegalArgumentException("Required argument \"isRegulatedWithDoc\" is missing and does not have an android:defaultValue")
            }
            val number : String?
            if (bundle.containsKey("number")) {
                number = bundle.getString("number")
                if (number == null) {
                    throw IllegalArgumentException("Argument \"number\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"number\" is missing and does not have an android:defaultValue")
            }
            // extendNumber is read before numberType, so a bundle lacking both only fails on
            // numberType. For example, a bundle with just the three leading keys throws for
            // numberType, not for extendNumber.
            val extendNumber : Boolean =
                if (bundle.containsKey("extendNumber")) {
                    bundle.getBoolean("extendNumber")
                } else {
                    false
                }
            val numberType : NumberType?
            if (bundle.containsKey("numberType")) {
                // Reading an object value needs NumberType to be Parcelable or Serializable.
                // Otherwise an UnsupportedOperationException is thrown even though the key exists.
                if (Parcelable::class.java.isAssignableFrom(NumberType::class.java) ||
                        Serializable::class.java.isAssignableFrom(NumberType::class.java)) {
                    // The unchecked cast throws ClassCastException if the stored value is of some
                    // other type.
                    numberType =
                        bundle.get("numberType") as NumberType?
                } else {
                    throw UnsupportedOperationException(NumberType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A numberType key mapped to null is refused, keeping the non-null property valid.
                if (numberType == null) {
                    throw IllegalArgumentException("Argument \"numberType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"numberType\" is missing and does not have an android:defaultValue")
            }
            val provider : String?
            if (bundle.containsKey("provider")) {
                provider = bundle.getString("provider")
                if (provider == null) {
                    throw IllegalArgumentException("Argument \"provider\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"provider\" is missing and does not have an android:defaultValue")
            }
            val resultReceiver : CustomResultReceiver?
            if (bundle.containsKey("resultReceiver")) {
                if (Parcelable::class.java.isAssignableFrom(CustomResultReceiver::class.java) ||
                        Serializable::class.java.isAssignableFrom(CustomResultReceiver::class.java)
                        ) {
                    resultReceiver =
                        bundle.get("resultReceiver") as CustomResultReceiver?
                } else {
                    throw UnsupportedOperationException(CustomResultReceiver::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"resultReceiver\" is missing and does not have an android:defaultValue")
            }
            // The arguments are passed positionally in constructor order, with extendNumber last,
            // rather than in the order they were read.
            return AuthSelectNumberPaywallSingleBottomSheetArgs(countryCode, isRegulatedWithDoc,
                    number, numberType, provider, resultReceiver, extendNumber)
        }
    }
}
