/*
 * Reads the two required flags for the eSIM countries screen from a Bundle and throws
 * IllegalArgumentException when either key is missing instead of defaulting it.
 */
package com.dorvorio.onphone.ui.fragment.esim

import android.os.Bundle
import androidx.navigation.NavArgs

data class EsimCountriesFragmentArgs(
    val isSelfPlan: Boolean,
    val isCustom: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EsimCountriesFragmentArgs {
            bundle.setClassLoader(EsimCountriesFragmentArgs::class.java.classLoader)
            val __isSelfPlan : Boolean
            // Presence is checked because getBoolean returns false for an absent key, which would
            // look the same as a false that was actually passed.
            if (bundle.containsKey("isSelfPlan")) {
                __isSelfPlan = bundle.getBoolean("isSelfPlan")
            } else {
                throw IllegalArgumentException("Required argument \"isSelfPlan\" is missing and does not have an android:defaultValue")
            }
            val __isCustom : Boolean
            if (bundle.containsKey("isCustom")) {
                __isCustom = bundle.getBoolean("isCustom")
            } else {
                throw IllegalArgumentException("Required argument \"isCustom\" is missing and does not have an android:defaultValue")
            }
            // Arguments follow the constructor order, with isSelfPlan first and then isCustom.
            return EsimCountriesFragmentArgs(__isSelfPlan, __isCustom)
        }
    }
}
