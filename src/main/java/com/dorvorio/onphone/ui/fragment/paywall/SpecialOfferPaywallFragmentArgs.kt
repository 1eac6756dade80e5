/*
 * Rebuilds the special offer paywall's navigation arguments from a Bundle by reading an optional
 * AuthInfo stored under the key "authInfo".
 */
package com.dorvorio.onphone.ui.fragment.paywall

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dorvorio.onphone.domain.model.AuthInfo
import java.io.Serializable

data class SpecialOfferPaywallFragmentArgs(
    val authInfo: AuthInfo? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SpecialOfferPaywallFragmentArgs {
            // The class loader is set on the bundle so that a stored Parcelable or Serializable
            // AuthInfo can be read back with the app's classes.
            bundle.classLoader = SpecialOfferPaywallFragmentArgs::class.java.classLoader
            // A missing key gives a null authInfo rather than an error.
            val authInfoValue = if (!bundle.containsKey("authInfo")) {
                null
            } else if (!Parcelable::class.java.isAssignableFrom(AuthInfo::class.java) &&
                !Serializable::class.java.isAssignableFrom(AuthInfo::class.java)
            ) {
                // This checks the AuthInfo type itself, not the stored value, so it throws only
                // when AuthInfo is neither Parcelable nor Serializable.
                throw UnsupportedOperationException(
                    "${AuthInfo::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                )
            } else {
                // A stored value of some other type makes this cast throw ClassCastException.
                bundle.get("authInfo") as AuthInfo?
            }

            return SpecialOfferPaywallFragmentArgs(authInfo = authInfoValue)
        }
    }
}
