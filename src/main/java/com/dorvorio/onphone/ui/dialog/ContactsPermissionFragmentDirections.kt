/*
 * Describes the two navigation actions that leave the contacts permission screen, one to the
 * number screen and one to the special offer screen. Each action pairs a fixed action id with an
 * optional AuthInfo and packs that value into a Bundle under authInfo when its arguments are read.
 * Callers create the actions through the companion factories.
 */
package com.dorvorio.onphone.ui.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.AuthInfo
import java.io.Serializable

class ContactsPermissionFragmentDirections private constructor() {
  data class ActionContactsWallToNumberFragment(
    val authInfo: AuthInfo? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_contactsWall_to_numberFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Picks the Bundle writer by checking at runtime which interface AuthInfo implements,
        // trying Parcelable first; if AuthInfo implements neither, the Bundle is returned without
        // the key.
        if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          result.putParcelable("authInfo", this.authInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          result.putSerializable("authInfo", this.authInfo as Serializable?)
        }
        return result
      }
  }

  data class ActionContactsWallToSpecialOfferFragment(
    val authInfo: AuthInfo? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_contactsWall_to_specialOfferFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Uses the same packing rule as the number action, so the receiving screen reads authInfo
        // the same way.
        if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          result.putParcelable("authInfo", this.authInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          result.putSerializable("authInfo", this.authInfo as Serializable?)
        }
        return result
      }
  }

  companion object {
    fun actionContactsWallToNumberFragment(authInfo: AuthInfo? = null): NavDirections = ActionContactsWallToNumberFragment(authInfo)
    fun actionContactsWallToSpecialOfferFragment(authInfo: AuthInfo? = null): NavDirections = ActionContactsWallToSpecialOfferFragment(authInfo)
  }
}
