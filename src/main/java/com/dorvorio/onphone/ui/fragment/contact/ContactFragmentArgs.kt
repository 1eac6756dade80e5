package com.dorvorio.onphone.ui.fragment.contact

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the contact view screen of the compose version: the app contact's id and whether
 * its actions are hidden (both optional: a missing key gives 0L and false).
 */
data class ContactFragmentArgs(
    val contactId: Long = 0L,
    val hideActions: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ContactFragmentArgs {
            bundle.setClassLoader(ContactFragmentArgs::class.java.classLoader)
            val __contactId = if (bundle.containsKey("contactId")) bundle.getLong("contactId") else 0L
            val __hideActions = if (bundle.containsKey("hideActions")) bundle.getBoolean("hideActions") else false
            return ContactFragmentArgs(__contactId, __hideActions)
        }
    }
}
