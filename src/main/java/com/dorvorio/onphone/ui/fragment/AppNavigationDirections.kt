/*
 * Builds the navigation requests for five actions, each of which can carry one optional AuthInfo
 * to its target. Each class pairs a fixed action id from R.id with a Bundle that stores the value
 * under the key "authInfo". The Bundle is rebuilt on every read of arguments. The classes behave
 * as values: two requests of the same class are equal when their AuthInfo values are equal.
 * NavDirections consumers such as NavController.navigate read actionId and arguments.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.AuthInfo
import java.io.Serializable

/**
 * The private constructor blocks instances, so callers build the nested classes directly.
 */
class AppNavigationDirections private constructor() {
  public companion object

  /**
   * Leads along action_contacts_permission_wall. authInfo defaults to null, so the action can be
   * built with no arguments.
   */
  public class ActionContactsPermissionWall(
    public val authInfo: AuthInfo? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_contacts_permission_wall

    /**
     * This is a getter, so each read makes a new Bundle. Changes made to a returned bundle do not
     * flow back into this object.
     */
    public override val arguments: Bundle
      get() = Bundle().apply {
        // AuthInfo is checked as Parcelable first and as Serializable second. If it is neither,
        // the bundle stays empty. A null authInfo still writes the key with a null value, because
        // a cast to a nullable type accepts null.
        if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          putParcelable("authInfo", this@ActionContactsPermissionWall.authInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          putSerializable("authInfo", this@ActionContactsPermissionWall.authInfo as Serializable?)
        }
      }

    /**
     * Matches equals, which looks only at authInfo. A null authInfo hashes to 0.
     */
    public override fun hashCode(): Int = authInfo?.hashCode() ?: 0

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionContactsPermissionWall) return false
      // AuthInfo equality decides, so two requests holding equal but distinct AuthInfo objects
      // compare equal.
      if (this.authInfo != other.authInfo) return false
      return true
    }

    public override fun toString(): String = "ActionContactsPermissionWall(authInfo=${this.authInfo})"
  }

  /**
   * Has the same shape as the contacts action, with action_sound_permission_wall as its id.
   */
  public class ActionSoundPermissionWall(
    public val authInfo: AuthInfo? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_sound_permission_wall

    public override val arguments: Bundle
      get() = Bundle().apply {
        if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          putParcelable("authInfo", this@ActionSoundPermissionWall.authInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          putSerializable("authInfo", this@ActionSoundPermissionWall.authInfo as Serializable?)
        }
      }

    public override fun hashCode(): Int = authInfo?.hashCode() ?: 0

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionSoundPermissionWall) return false
      if (this.authInfo != other.authInfo) return false
      return true
    }

    public override fun toString(): String = "ActionSoundPermissionWall(authInfo=${this.authInfo})"
  }

  /**
   * Has the same shape, for action_notification_permission_wall.
   */
  public class ActionNotificationPermissionWall(
    public val authInfo: AuthInfo? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_notification_permission_wall

    public override val arguments: Bundle
      get() = Bundle().apply {
        if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          putParcelable("authInfo", this@ActionNotificationPermissionWall.authInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          putSerializable("authInfo",
              this@ActionNotificationPermissionWall.authInfo as Serializable?)
        }
      }

    public override fun hashCode(): Int = authInfo?.hashCode() ?: 0

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionNotificationPermissionWall) return false
      if (this.authInfo != other.authInfo) return false
      return true
    }

    public override fun toString(): String =
        "ActionNotificationPermissionWall(authInfo=${this.authInfo})"
  }

  /**
   * Carries the optional AuthInfo from the start destination to the verification-method fragment.
   */
  public class ActionStartDestinationFragmentToVerificationMethodFragment(
    public val authInfo: AuthInfo? = null,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_startDestinationFragment_to_verificationMethodFragment

    public override val arguments: Bundle
      get() = Bundle().apply {
        if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          putParcelable("authInfo",
              this@ActionStartDestinationFragmentToVerificationMethodFragment.authInfo as
                  Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          putSerializable("authInfo",
              this@ActionStartDestinationFragmentToVerificationMethodFragment.authInfo as
                  Serializable?)
        }
      }

    public override fun hashCode(): Int = authInfo?.hashCode() ?: 0

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionStartDestinationFragmentToVerificationMethodFragment) return false
      if (this.authInfo != other.authInfo) return false
      return true
    }

    public override fun toString(): String =
        "ActionStartDestinationFragmentToVerificationMethodFragment(authInfo=${this.authInfo})"
  }

  /**
   * Carries the optional AuthInfo from the start destination to the tabs fragment.
   */
  public class ActionStartDestinationFragmentToTabsFragment(
    public val authInfo: AuthInfo? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_startDestinationFragment_to_tabsFragment

    public override val arguments: Bundle
      get() = Bundle().apply {
        if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          putParcelable("authInfo",
              this@ActionStartDestinationFragmentToTabsFragment.authInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          putSerializable("authInfo",
              this@ActionStartDestinationFragmentToTabsFragment.authInfo as Serializable?)
        }
      }

    public override fun hashCode(): Int = authInfo?.hashCode() ?: 0

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionStartDestinationFragmentToTabsFragment) return false
      if (this.authInfo != other.authInfo) return false
      return true
    }

    public override fun toString(): String =
        "ActionStartDestinationFragmentToTabsFragment(authInfo=${this.authInfo})"
  }
}
