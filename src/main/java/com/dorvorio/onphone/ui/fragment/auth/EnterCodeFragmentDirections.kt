/*
 * Builds the navigation actions that leave the code-entry screen, each carrying an optional
 * AuthInfo. Each action class pairs an id from R.id with an arguments Bundle that is built fresh
 * on every read. The companion factories return these as NavDirections, so callers can pass the
 * result straight to navigate. Five actions choose how to store authInfo by its type and prefer
 * Parcelable over Serializable, while the number-screen action always stores it as Parcelable.
 * Because these are data classes, two actions of the same class with equal authInfo compare equal.
 */
package com.dorvorio.onphone.ui.fragment.auth

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.AuthInfo
import java.io.Serializable

class EnterCodeFragmentDirections {

    /**
     * Carries authInfo to the contacts wall; a null authInfo is still written under its key, so
     * the receiver finds the key holding a null value.
     */
    data class ActionToContactsWall(val authInfo: AuthInfo? = null) : NavDirections {
        override val actionId = R.id.action_to_contactsWall
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is tried first, so a type that implements both is parcelled; if it
                // implements neither, the Bundle is returned empty.
                if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
                    result.putParcelable("authInfo", authInfo)
                } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
                    result.putSerializable("authInfo", authInfo as Serializable?)
                }
                return result
            }

        /**
         * Reports the action under an EnterCodeFragment-prefixed name instead of the default data
         * class form, ActionToContactsWall(authInfo=...).
         */
        override fun toString(): String = "ActionEnterCodeFragmentToContactsWall(authInfo=$authInfo)"
    }

    /**
     * Uses the same Bundle rule as the contacts action and targets the notification wall.
     */
    data class ActionToNotificationWall(val authInfo: AuthInfo? = null) : NavDirections {
        override val actionId = R.id.action_to_notificationWall
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
                    result.putParcelable("authInfo", authInfo)
                } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
                    result.putSerializable("authInfo", authInfo as Serializable?)
                }
                return result
            }

        override fun toString(): String = "ActionEnterCodeFragmentToNotificationWall(authInfo=$authInfo)"
    }

    /**
     * Uses the same Bundle rule and targets the battery optimization screen.
     */
    data class ActionToBatteryOptimization(val authInfo: AuthInfo? = null) : NavDirections {
        override val actionId = R.id.action_to_battery_optimization
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
                    result.putParcelable("authInfo", authInfo)
                } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
                    result.putSerializable("authInfo", authInfo as Serializable?)
                }
                return result
            }

        override fun toString(): String = "ActionEnterCodeFragmentToBatteryOptimizationFragment(authInfo=$authInfo)"
    }

    /**
     * Uses the same Bundle rule and targets the sound wall.
     */
    data class ActionToSoundWall(val authInfo: AuthInfo? = null) : NavDirections {
        override val actionId = R.id.action_to_soundWall
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
                    result.putParcelable("authInfo", authInfo)
                } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
                    result.putSerializable("authInfo", authInfo as Serializable?)
                }
                return result
            }

        override fun toString(): String = "ActionEnterCodeFragmentToSoundWall(authInfo=$authInfo)"
    }

    /**
     * Uses the same Bundle rule and targets the tabs screen.
     */
    data class ActionToTabsFragment(val authInfo: AuthInfo? = null) : NavDirections {
        override val actionId = R.id.action_to_TabsFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
                    result.putParcelable("authInfo", authInfo)
                } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
                    result.putSerializable("authInfo", authInfo as Serializable?)
                }
                return result
            }

        override fun toString(): String = "ActionEnterCodeFragmentToTabsFragment(authInfo=$authInfo)"
    }

    /**
     * The walls' to_numberFragment actions lead to the goals screen (goalsFragment), and the graph
     * holds no action of its own from this screen, so this one goes to the destination.
     */
    data class ActionEnterCodeFragmentToNumberFragment(val authInfo: AuthInfo? = null) : NavDirections {
        /**
         * Navigating by a destination id opens that destination directly, with no action's
         * navigation options applied.
         */
        override val actionId = R.id.goalsFragment
        override val arguments: Bundle
            get() = Bundle().apply { putParcelable("authInfo", authInfo) }
    }

    /**
     * The factories default authInfo to null and return the NavDirections interface, which hides
     * the concrete action class from callers.
     */
    companion object {
        fun actionToBatteryOptimization(authInfo: AuthInfo? = null): NavDirections = ActionToBatteryOptimization(authInfo)
        fun actionToTabsFragment(authInfo: AuthInfo? = null): NavDirections = ActionToTabsFragment(authInfo)
        fun actionToContactsWall(authInfo: AuthInfo? = null): NavDirections = ActionToContactsWall(authInfo)
        fun actionToSoundWall(authInfo: AuthInfo? = null): NavDirections = ActionToSoundWall(authInfo)
        fun actionToNotificationWall(authInfo: AuthInfo? = null): NavDirections = ActionToNotificationWall(authInfo)
        /**
         * Named without the action prefix, but builds the goals-destination action above.
         */
        fun toNumberFragment(authInfo: AuthInfo? = null): NavDirections = ActionEnterCodeFragmentToNumberFragment(authInfo)
    }
}
