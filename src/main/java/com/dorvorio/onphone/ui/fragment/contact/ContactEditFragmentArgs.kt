/*
 * Rebuilds the contact editor's arguments from a navigation Bundle, where both keys are optional
 * and a missing key gives null. The number is read as a string. The contact is cast straight from
 * the bundle, but only after checking that the ContactModel type is Parcelable or Serializable.
 */
package com.dorvorio.onphone.ui.fragment.contact

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dorvorio.onphone.domain.model.item.ContactModel
import java.io.Serializable

data class ContactEditFragmentArgs(
    val number: String? = null,
    val contact: ContactModel? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ContactEditFragmentArgs {
            // The class loader is set before any read so that a parceled ContactModel can be
            // rebuilt with the app's own classes.
            bundle.setClassLoader(ContactEditFragmentArgs::class.java.classLoader)
            val __number : String?
            if (bundle.containsKey("number")) {
                __number = bundle.getString("number")
            } else {
                __number = null
            }
            val __contact : ContactModel?
            if (bundle.containsKey("contact")) {
                // This checks the ContactModel class, not the stored value, so an unsupported type
                // throws even when the key holds null.
                if (Parcelable::class.java.isAssignableFrom(ContactModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(ContactModel::class.java)) {
                    __contact = bundle.get("contact") as ContactModel?
                } else {
                    throw UnsupportedOperationException(ContactModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __contact = null
            }
            // A bundle with neither key yields ContactEditFragmentArgs(null, null), the same as
            // the constructor defaults.
            return ContactEditFragmentArgs(__number, __contact)
        }
    }
}
