/*
 * Rebuilds the eSIM details screen's navigation arguments from a Bundle. Both countryCode and
 * planId are required, and fromBundle throws IllegalArgumentException when either key is absent or
 * when countryCode is stored as null, so a successful call always yields a non-null code.
 */
package com.dorvorio.onphone.ui.fragment.esim

import android.os.Bundle
import androidx.navigation.NavArgs

data class EsimDetailsFragmentArgs(
    val countryCode: String,
    val planId: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EsimDetailsFragmentArgs {
            // The bundle's class loader is set to this app's loader before any values are read
            // from it.
            bundle.classLoader = EsimDetailsFragmentArgs::class.java.classLoader
            val __countryCode : String?
            if (bundle.containsKey("countryCode")) {
                __countryCode = bundle.getString("countryCode")
                if (__countryCode == null) {
                    throw IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"countryCode\" is missing and does not have an android:defaultValue")
            }
            val __planId : Int
            if (bundle.containsKey("planId")) {
                // planId has no null or type check: if the key exists but holds no Int, getInt
                // returns 0.
                __planId = bundle.getInt("planId")
            } else {
                throw IllegalArgumentException("Required argument \"planId\" is missing and does not have an android:defaultValue")
            }
            return EsimDetailsFragmentArgs(__countryCode, __planId)
        }
    }
}
