package com.dorvorio.onphone.ui.fragment.contact.v2

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the compose contact editor: the contact being edited (null for a new one) and a
 * number to start a new contact with. A missing key gives null.
 */
data class ContactEditV2FragmentArgs(
    val contactId: String? = null,
    val phoneNumber: String? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ContactEditV2FragmentArgs {
            bundle.setClassLoader(ContactEditV2FragmentArgs::class.java.classLoader)
            val __contactId = if (bundle.containsKey("contactId")) bundle.getString("contactId") else null
            val __phoneNumber = if (bundle.containsKey("phoneNumber")) bundle.getString("phoneNumber") else null
            return ContactEditV2FragmentArgs(__contactId, __phoneNumber)
        }
    }
}
