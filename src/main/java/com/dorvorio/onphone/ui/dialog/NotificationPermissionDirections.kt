/*
 * Defines the navigation actions that leave the notification permission screen, one to the
 * contacts screen and one to the number screen. Each action object carries an optional AuthInfo
 * and turns it into a Bundle under the key authInfo. The Args classes in this package read that
 * key back with fromBundle, so the key string must stay the same on both sides.
 */
package com.dorvorio.onphone.ui.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.AuthInfo
import java.io.Serializable

class NotificationPermissionDirections private constructor() {
  data class ActionNotificationWallToContactsWall(
    val authInfo: AuthInfo? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_notificationWall_to_contactsWall

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null authInfo is still written under the key, so the receiver finds containsKey true
        // and reads null.
        if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          result.putParcelable("authInfo", this.authInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          result.putSerializable("authInfo", this.authInfo as Serializable?)
        }
        return result
      }
  }

  data class ActionNotificationWallToNumberFragment(
    val authInfo: AuthInfo? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_notificationWall_to_numberFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Chooses the writer the same way as the contacts action, trying Parcelable before
        // Serializable.
        if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          result.putParcelable("authInfo", this.authInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          result.putSerializable("authInfo", this.authInfo as Serializable?)
        }
        return result
      }
  }

  companion object {
    fun actionNotificationWallToContactsWall(authInfo: AuthInfo? = null): NavDirections = ActionNotificationWallToContactsWall(authInfo)
    fun actionNotificationWallToNumberFragment(authInfo: AuthInfo? = null): NavDirections = ActionNotificationWallToNumberFragment(authInfo)
  }
}
