/*
 * Rebuilds the auto-renewal screen's navigation arguments from a Bundle. It reads the three keys
 * in turn and throws IllegalArgumentException as soon as one is absent, so construction never
 * falls back to a default value.
 */
package com.dorvorio.onphone.ui.fragment.esim

import android.os.Bundle
import androidx.navigation.NavArgs

data class AutoRenewalFragmentArgs(
    val planId: Int,
    val isAutoRenewalEnabled: Boolean,
    val autoRenewalSize: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AutoRenewalFragmentArgs {
            // Sets this class's loader on the bundle so that any parcelled values in it can be
            // resolved when read.
            bundle.setClassLoader(AutoRenewalFragmentArgs::class.java.classLoader)
            val __planId : Int
            if (bundle.containsKey("planId")) {
                // getInt returns 0 for an absent key, so presence is checked first to tell a
                // missing plan id apart from a real 0.
                __planId = bundle.getInt("planId")
            } else {
                throw IllegalArgumentException("Required argument \"planId\" is missing and does not have an android:defaultValue")
            }
            val __isAutoRenewalEnabled : Boolean
            if (bundle.containsKey("isAutoRenewalEnabled")) {
                __isAutoRenewalEnabled = bundle.getBoolean("isAutoRenewalEnabled")
            } else {
                throw IllegalArgumentException("Required argument \"isAutoRenewalEnabled\" is missing and does not have an android:defaultValue")
            }
            val __autoRenewalSize : String?
            if (bundle.containsKey("autoRenewalSize")) {
                __autoRenewalSize = bundle.getString("autoRenewalSize")
                // A key can be present yet hold null, and the declared type is non-null, so a null
                // value is rejected as well.
                if (__autoRenewalSize == null) {
                    throw IllegalArgumentException("Argument \"autoRenewalSize\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"autoRenewalSize\" is missing and does not have an android:defaultValue")
            }
            return AutoRenewalFragmentArgs(__planId, __isAutoRenewalEnabled, __autoRenewalSize)
        }
    }
}
