/*
 * Reads the notification permission dialog's navigation arguments back out of a Bundle and returns
 * an optional AuthInfo.
 */
package com.dorvorio.onphone.ui.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dorvorio.onphone.domain.model.AuthInfo
import java.io.Serializable

data class NotificationPermissionDialogArgs(
  val authInfo: AuthInfo? = null
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): NotificationPermissionDialogArgs {
      bundle.classLoader = NotificationPermissionDialogArgs::class.java.classLoader
      val __authInfo : AuthInfo?
      if (bundle.containsKey("authInfo")) {
        // The key is read only when AuthInfo implements Parcelable or Serializable; otherwise a
        // key that is present raises UnsupportedOperationException instead of an unchecked cast.
        if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          __authInfo = bundle.get("authInfo") as AuthInfo?
        } else {
          throw UnsupportedOperationException(AuthInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // A missing key falls back to null, the same value as the default argument.
        __authInfo = null
      }
      return NotificationPermissionDialogArgs(__authInfo)
    }
  }
}
