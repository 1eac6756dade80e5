/*
 * Rebuilds the four arguments of a number-selection paywall sheet from a Bundle, checking each key
 * before building the immutable data class. Three keys are required and checked in a fixed order,
 * so the first missing or null one decides which exception is thrown. Only extendNumber may be
 * absent.
 */
package com.dorvorio.onphone.ui.dialog

import android.os.Bundle
import androidx.navigation.NavArgs

data class AuthSelectNumberPaywallBottomSheetArgs(
    val countryCode: String,
    val isRegulatedWithDoc: Boolean,
    val number: String,
    val extendNumber: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AuthSelectNumberPaywallBottomSheetArgs {
            // Sets the bundle's loader to this class's loader so that stored values can be
            // resolved against the app's classes.
            bundle.classLoader = AuthSelectNumberPaywallBottomSheetArgs::class.java.classLoader
            val countryCode : String?
            if (bundle.containsKey("countryCode")) {
                countryCode = bundle.getString("countryCode")
                // A key that is present but holds null is rejected just like a missing key, so the
                // non-null countryCode field never receives null.
                if (countryCode == null) {
                    throw IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"countryCode\" is missing and does not have an android:defaultValue")
            }
            val isRegulatedWithDoc : Boolean?
            if (bundle.containsKey("isRegulatedWithDoc")) {
                // The containsKey check comes first because getBoolean returns false for an absent
                // key, which would hide a missing required flag.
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
            // An absent extendNumber falls back to false, the same as the constructor default.
            val extendNumber : Boolean =
                if (bundle.containsKey("extendNumber")) {
                    bundle.getBoolean("extendNumber")
                } else {
                    false
                }
            return AuthSelectNumberPaywallBottomSheetArgs(countryCode, isRegulatedWithDoc, number,
                    extendNumber)
        }
    }
}
