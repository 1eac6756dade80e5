package com.melbevex.sdk.internal.messaging

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import timber.log.Timber

/**
 * The app's navigation helpers (the minifier parked them in this package): navigation that does not
 * crash when the action is unknown from the current destination, and results handed back to the
 * previous screen through its back-stack entry.
 */
object l {

    /** Navigates by [directions]; an action the current destination lacks (e.g. a double tap) is logged. */
    @JvmStatic
    fun w(navController: NavController, directions: NavDirections) {
        try {
            navController.navigate(directions)
        } catch (e: IllegalArgumentException) {
            Timber.w(e, "navigation to ${directions.actionId} skipped")
        }
    }

    /** Navigates to an action or destination id; an id unknown from the current destination is logged. */
    @JvmStatic
    fun x(navController: NavController, resId: Int) {
        try {
            navController.navigate(resId)
        } catch (e: IllegalArgumentException) {
            Timber.w(e, "navigation to $resId skipped")
        }
    }

    /** Sets a result for the screen below [fragment]; called before [fragment] pops itself. */
    @JvmStatic
    fun <T> A(fragment: Fragment, key: String, value: T) {
        fragment.findNavController().previousBackStackEntry?.savedStateHandle?.set(key, value)
    }

    /** The result the screen above set under [key] for [fragment], as live data. */
    @JvmStatic
    fun <T> p(fragment: Fragment, key: String): MutableLiveData<T>? =
        fragment.findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData(key)
}
