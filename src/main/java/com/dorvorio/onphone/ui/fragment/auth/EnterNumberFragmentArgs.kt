/*
 * Rebuilds the number entry screen's navigation arguments from a Bundle, where isRegistration is
 * required and authInfo is optional.
 */
package com.dorvorio.onphone.ui.fragment.auth

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dorvorio.onphone.domain.model.AuthInfo
import java.io.Serializable

data class EnterNumberFragmentArgs(
    val isRegistration: Boolean,
    val authInfo: AuthInfo? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EnterNumberFragmentArgs {
            // The class loader is set first so the bundle can unmarshal the app's AuthInfo class
            // when it is read.
            bundle.classLoader = EnterNumberFragmentArgs::class.java.classLoader
            val authInfo = if (bundle.containsKey("authInfo")) {
                // This check runs only when the key exists; AuthInfo must be Parcelable or
                // Serializable, or reading is refused.
                if (!Parcelable::class.java.isAssignableFrom(AuthInfo::class.java) &&
                    !Serializable::class.java.isAssignableFrom(AuthInfo::class.java)
                ) {
                    throw UnsupportedOperationException(AuthInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                bundle.get("authInfo") as AuthInfo?
            } else {
                null
            }

            // A missing isRegistration key throws because it has no default, unlike authInfo,
            // which falls back to null.
            val isRegistration = if (bundle.containsKey("isRegistration")) {
                bundle.getBoolean("isRegistration")
            } else {
                throw IllegalArgumentException("Required argument \"isRegistration\" is missing and does not have an android:defaultValue")
            }

            return EnterNumberFragmentArgs(isRegistration, authInfo)
        }
    }
}
