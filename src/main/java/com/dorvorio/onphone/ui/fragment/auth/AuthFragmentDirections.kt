/*
 * Builds the navigation actions that leave the auth screens. Each companion factory returns a
 * private NavDirections object that pairs one action id with a Bundle of its arguments, and a
 * NavController reads that Bundle when it navigates. The receiving side looks up the "authInfo"
 * key, and for the enter-number action also "isRegistration", so these strings must match the
 * names it reads. Every action class compares, hashes and prints by its argument values, so two
 * instances built from equal arguments are interchangeable.
 */
package com.dorvorio.onphone.ui.fragment.auth

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.AuthInfo
import java.io.Serializable

/**
 * The private constructor means callers only get actions through the companion factories.
 */
public class AuthFragmentDirections private constructor() {
  public companion object {
    /**
     * Leaving authInfo at its default of null still writes an "authInfo" entry holding null into
     * the Bundle.
     */
    public fun actionVerificationMethodFragmentToEnterNumberFragment(isRegistration: Boolean,
        authInfo: AuthInfo? = null): NavDirections =
        ActionVerificationMethodFragmentToEnterNumberFragment(isRegistration, authInfo)

    public fun actionEnterCodeFragmentToTabsFragment(authInfo: AuthInfo? = null): NavDirections =
        ActionEnterCodeFragmentToTabsFragment(authInfo)

    public fun actionContactsPermissionWall(authInfo: AuthInfo? = null): NavDirections =
        ActionContactsPermissionWall(authInfo)

    public fun actionNotificationPermissionWall(authInfo: AuthInfo? = null): NavDirections =
        ActionNotificationPermissionWall(authInfo)

    public fun actionSoundPermissionWall(authInfo: AuthInfo? = null): NavDirections =
        ActionSoundPermissionWall(authInfo)
  }

  /**
   * This is the only action with two arguments: the registration flag and the optional auth info.
   */
  private class ActionVerificationMethodFragmentToEnterNumberFragment(
    public val isRegistration: Boolean,
    public val authInfo: AuthInfo? = null
  ) : NavDirections {
    override public val actionId: Int =
        R.id.action_verificationMethodFragment_to_enterNumberFragment

    /**
     * The getter builds a new Bundle on every read, so changes made to one returned Bundle do not
     * reach later reads.
     */
    override public val arguments: Bundle
      get() {
        val result = Bundle()
        // The type of AuthInfo is checked at runtime. A Parcelable type is stored with
        // putParcelable, otherwise a Serializable type is stored with putSerializable. If it is
        // neither, "authInfo" is left out and only "isRegistration" is written.
        if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          result.putParcelable("authInfo", this.authInfo)
        } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          result.putSerializable("authInfo", this.authInfo as Serializable?)
        }
        result.putBoolean("isRegistration", this.isRegistration)
        return result
      }

    override public fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is ActionVerificationMethodFragmentToEnterNumberFragment)
          return false
      if (isRegistration != other.isRegistration) return false
      // Kotlin's != calls equals and handles nulls, so two null authInfo values count as equal.
      if (authInfo != other.authInfo) return false
      return true
    }

    override public fun hashCode(): Int {
      var result = isRegistration.hashCode()
      // Example: isRegistration true hashes to 1231 and a null authInfo adds 0, giving 31 * 1231 =
      // 38161.
      result = 31 * result + (authInfo?.hashCode() ?: 0)
      return result
    }

    override public fun toString(): String {
      return "ActionVerificationMethodFragmentToEnterNumberFragment(isRegistration=${isRegistration}, authInfo=${authInfo})"
    }
  }

  /**
   * This action goes from code entry to the tabs screen and carries only the optional auth info.
   */
  private class ActionEnterCodeFragmentToTabsFragment(
    public val authInfo: AuthInfo? = null
  ) : NavDirections {
    override public val actionId: Int = R.id.action_enterCodeFragment_to_tabsFragment

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        // This uses the same Parcelable-then-Serializable choice as the enter-number action, and
        // the Bundle stays empty if AuthInfo is neither.
        if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          result.putParcelable("authInfo", this.authInfo)
        } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          result.putSerializable("authInfo", this.authInfo as Serializable?)
        }
        return result
      }

    override public fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is ActionEnterCodeFragmentToTabsFragment) return false
      if (authInfo != other.authInfo) return false
      return true
    }

    /**
     * A null authInfo hashes to 0, which matches equals treating two nulls as equal.
     */
    override public fun hashCode(): Int = authInfo?.hashCode() ?: 0

    override public fun toString(): String {
      return "ActionEnterCodeFragmentToTabsFragment(authInfo=${authInfo})"
    }
  }

  /**
   * The three permission-wall actions have the same shape and differ only in their action id and
   * class name.
   */
  private class ActionContactsPermissionWall(
    public val authInfo: AuthInfo? = null
  ) : NavDirections {
    override public val actionId: Int = R.id.action_contactsPermissionWall

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          result.putParcelable("authInfo", this.authInfo)
        } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          result.putSerializable("authInfo", this.authInfo as Serializable?)
        }
        return result
      }

    override public fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is ActionContactsPermissionWall) return false
      if (authInfo != other.authInfo) return false
      return true
    }

    override public fun hashCode(): Int = authInfo?.hashCode() ?: 0

    override public fun toString(): String {
      return "ActionContactsPermissionWall(authInfo=${authInfo})"
    }
  }

  private class ActionNotificationPermissionWall(
    public val authInfo: AuthInfo? = null
  ) : NavDirections {
    override public val actionId: Int = R.id.action_notificationPermissionWall

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          result.putParcelable("authInfo", this.authInfo)
        } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          result.putSerializable("authInfo", this.authInfo as Serializable?)
        }
        return result
      }

    override public fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is ActionNotificationPermissionWall) return false
      if (authInfo != other.authInfo) return false
      return true
    }

    override public fun hashCode(): Int = authInfo?.hashCode() ?: 0

    override public fun toString(): String {
      return "ActionNotificationPermissionWall(authInfo=${authInfo})"
    }
  }

  private class ActionSoundPermissionWall(
    public val authInfo: AuthInfo? = null
  ) : NavDirections {
    override public val actionId: Int = R.id.action_soundPermissionWall

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          result.putParcelable("authInfo", this.authInfo)
        } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          result.putSerializable("authInfo", this.authInfo as Serializable?)
        }
        return result
      }

    override public fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is ActionSoundPermissionWall) return false
      if (authInfo != other.authInfo) return false
      return true
    }

    override public fun hashCode(): Int = authInfo?.hashCode() ?: 0

    override public fun toString(): String {
      return "ActionSoundPermissionWall(authInfo=${authInfo})"
    }
  }
}
