/*
 * Rebuilds the contact view screen's two required arguments from a Bundle and fails fast on bad
 * input. A missing isContactFromPhone, a missing contact, or a contact key holding null each
 * throws IllegalArgumentException. A ContactModel type that is neither Parcelable nor Serializable
 * throws UnsupportedOperationException. The data class is built only when every check passes.
 */
package com.dorvorio.onphone.ui.fragment.contact

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dorvorio.onphone.domain.model.item.ContactModel
import java.io.Serializable

data class ContactViewFragmentArgs(
    val isContactFromPhone: Boolean,
    val contact:
    ContactModel
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ContactViewFragmentArgs {
            // The class loader is set before any read so that a parceled ContactModel resolves
            // with the app's classes.
            bundle.setClassLoader(ContactViewFragmentArgs::class.java.classLoader)
            val __isContactFromPhone : Boolean
            // containsKey is needed because getBoolean returns false for an absent key, which
            // would look the same as a real false.
            if (bundle.containsKey("isContactFromPhone")) {
                __isContactFromPhone = bundle.getBoolean("isContactFromPhone")
            } else {
                throw IllegalArgumentException("Required argument \"isContactFromPhone\" is" +
                        " missing and does not have an android:defaultValue")
            }
            val __contact : ContactModel?
            if (bundle.containsKey("contact")) {
                // The check is on the ContactModel class itself, so it fails for an unsupported
                // type whatever value is stored.
                if (Parcelable::class.java.isAssignableFrom(ContactModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(ContactModel::class.java)) {
                    __contact = bundle.get("contact") as ContactModel?
                } else {
                    throw UnsupportedOperationException(ContactModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key holding null still passes containsKey, so null is checked separately. For
                // example, a bundle mapping contact to null throws here.
                if (__contact == null) {
                    throw IllegalArgumentException("Argument \"contact\" is marked as non-null but" +
                            " was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"contact\" is missing and does" +
                        " not have an android:defaultValue")
            }
            // After the null check above, __contact is smart-cast to the non-null ContactModel the
            // constructor requires.
            return ContactViewFragmentArgs(__isContactFromPhone, __contact)
        }
    }
}
