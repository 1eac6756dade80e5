/*
 * Carries one boolean navigation argument and rebuilds it from a Bundle.
 */
package com.dorvorio.onphone.ui.fragment.main

import android.os.Bundle
import androidx.navigation.NavArgs

data class ContactsFragmentArgs(
    val isFromMessage: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ContactsFragmentArgs {
            bundle.classLoader = ContactsFragmentArgs::class.java.classLoader
            val __isFromMessage : Boolean
            // A missing key gives false, matching the constructor default.
            if (bundle.containsKey("isFromMessage")) {
                __isFromMessage = bundle.getBoolean("isFromMessage")
            } else {
                __isFromMessage = false
            }
            return ContactsFragmentArgs(__isFromMessage)
        }
    }
}
