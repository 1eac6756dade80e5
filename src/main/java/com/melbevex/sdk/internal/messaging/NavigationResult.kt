package com.melbevex.sdk.internal.messaging

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController

/**
 * The app's navigation result helpers (the minifier parked them in this package): results handed
 * back to the previous screen through its back-stack entry.
 */
object NavigationResult {

    /** Sets a result for the screen below [fragment]; called before [fragment] pops itself. */
    @JvmStatic
    fun <T> setForPreviousScreen(fragment: Fragment, key: String, value: T) {
        fragment.findNavController().previousBackStackEntry?.savedStateHandle?.set(key, value)
    }

    /** The result the screen above set under [key] for [fragment], as live data. */
    @JvmStatic
    fun <T> liveData(fragment: Fragment, key: String): MutableLiveData<T>? =
        fragment.findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData(key)
}
