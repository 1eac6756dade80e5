/*
 * Rebuilds the optional AuthInfo argument of the sound permission dialog from a Bundle. An absent
 * key is allowed.
 */
package com.dorvorio.onphone.ui.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dorvorio.onphone.domain.model.AuthInfo
import java.io.Serializable

data class SoundPermissionDialogArgs(
    val authInfo: AuthInfo? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SoundPermissionDialogArgs {
            bundle.classLoader = SoundPermissionDialogArgs::class.java.classLoader
            val __authInfo : AuthInfo?
            if (bundle.containsKey("authInfo")) {
                // The type check runs only when the key exists. It throws
                // UnsupportedOperationException if AuthInfo is neither Parcelable nor
                // Serializable.
                if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java) ||
                        Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
                    __authInfo = bundle.get("authInfo") as AuthInfo?
                } else {
                    throw UnsupportedOperationException(AuthInfo::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key yields null, the same as the constructor default.
                __authInfo = null
            }
            return SoundPermissionDialogArgs(__authInfo)
        }
    }
}
