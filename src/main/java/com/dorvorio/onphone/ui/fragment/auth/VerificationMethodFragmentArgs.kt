/*
 * Rebuilds the verification method screen's arguments from a Bundle; both fields are optional, so
 * an empty bundle yields a null authInfo and fromRegistration set to false.
 */
package com.dorvorio.onphone.ui.fragment.auth

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dorvorio.onphone.domain.model.AuthInfo
import java.io.Serializable

data class VerificationMethodFragmentArgs(val authInfo: AuthInfo? = null, val fromRegistration: Boolean = false) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VerificationMethodFragmentArgs {
            // The class loader is set before any read so AuthInfo can be unmarshalled with the
            // app's classes.
            bundle.classLoader = VerificationMethodFragmentArgs::class.java.classLoader
            // AuthInfo must be Parcelable or Serializable to be read, and the check runs only when
            // the key is present.
            val authInfo = if (bundle.containsKey("authInfo")) {
                if (!Parcelable::class.java.isAssignableFrom(AuthInfo::class.java) &&
                    !Serializable::class.java.isAssignableFrom(AuthInfo::class.java)
                ) {
                    throw UnsupportedOperationException(AuthInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                bundle.get("authInfo") as AuthInfo?
            } else {
                null
            }

            // A missing key reads as false, which matches the constructor default.
            val fromRegistration = bundle.containsKey("fromRegistration") && bundle.getBoolean("fromRegistration")

            return VerificationMethodFragmentArgs(authInfo, fromRegistration)
        }
    }
}
