/*
 * Rebuilds the contacts permission screen's navigation arguments from a Bundle, reading an
 * optional AuthInfo under the key authInfo.
 */
package com.dorvorio.onphone.ui.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dorvorio.onphone.domain.model.AuthInfo
import java.io.Serializable

data class ContactsPermissionFragmentArgs(
  val authInfo: AuthInfo? = null
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ContactsPermissionFragmentArgs {
      // Sets the class loader before reading, so that a parcelled AuthInfo can be rebuilt with
      // this app's classes.
      bundle.classLoader = ContactsPermissionFragmentArgs::class.java.classLoader
      val __authInfo : AuthInfo?
      if (bundle.containsKey("authInfo")) {
        if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          __authInfo = bundle.get("authInfo") as AuthInfo?
        } else {
          throw UnsupportedOperationException(AuthInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // An absent key gives null, which matches the constructor default, instead of raising an
        // error.
        __authInfo = null
      }
      return ContactsPermissionFragmentArgs(__authInfo)
    }
  }
}
