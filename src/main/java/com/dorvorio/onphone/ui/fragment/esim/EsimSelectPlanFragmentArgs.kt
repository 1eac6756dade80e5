/*
 * Rebuilds the plan-selection screen's arguments from a Bundle. countryCode is required and must
 * be non-null, while isExpand and planId fall back to false and -1 when their keys are absent,
 * which matches the constructor defaults.
 */
package com.dorvorio.onphone.ui.fragment.esim

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Args for [EsimSelectPlanFragment]
 */
data class EsimSelectPlanFragmentArgs(
    val countryCode: String,
    val isExpand: Boolean = false,
    val planId: Int = -1
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EsimSelectPlanFragmentArgs {
            bundle.classLoader = EsimSelectPlanFragmentArgs::class.java.classLoader
            // A missing key and a stored null both throw IllegalArgumentException, each with its
            // own message.
            val countryCode = when {
                bundle.containsKey("countryCode") -> bundle.getString("countryCode") 
                    ?: throw IllegalArgumentException("Argument \"countryCode\" is marked as non-null but was passed a null value.")
                else -> throw IllegalArgumentException("Required argument \"countryCode\" is missing and does not have an android:defaultValue")
            }
            val isExpand = if (bundle.containsKey("isExpand")) {
                bundle.getBoolean("isExpand")
            } else false
            // containsKey is checked first so that an absent key gives -1 rather than getInt's
            // default of 0.
            val planId = if (bundle.containsKey("planId")) {
                bundle.getInt("planId")
            } else -1
            return EsimSelectPlanFragmentArgs(countryCode, isExpand, planId)
        }
    }
}
