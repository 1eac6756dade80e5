/*
 * Holds the three navigation actions leaving the sound wall: to the contact wall, the notification
 * wall and the number fragment. Each action pairs a fixed action id with an optional AuthInfo that
 * is packed into a new Bundle on every read of arguments. The companion factories are the intended
 * entry points and return each action typed as NavDirections.
 */
package com.dorvorio.onphone.ui.dialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorvorio.onphone.domain.model.AuthInfo
import com.solvidor.chat.R
import java.io.Serializable

class SoundWallFragmentDirections private constructor() {
    /**
     * As a data class, two instances with equal authInfo compare equal and hash the same.
     */
    data class ActionSoundWallToContactWall(
        val authInfo: AuthInfo? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_sound_wall_to_contact_wall

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable wins over Serializable when both apply. If neither applies, the
                // Bundle stays empty and a reader falls back to null.
                if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
                    result.putParcelable("authInfo", this.authInfo as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
                    result.putSerializable("authInfo", this.authInfo as Serializable?)
                }
                return result
            }
    }

    data class ActionSoundWallToNotificationWall(
        val authInfo: AuthInfo? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_sound_wall_to_notification_wall

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Same packing rule as the contact-wall action. A null authInfo is still written
                // under the key.
                if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
                    result.putParcelable("authInfo", this.authInfo as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
                    result.putSerializable("authInfo", this.authInfo as Serializable?)
                }
                return result
            }
    }

    data class ActionSoundWallToNumberFragment(
        val authInfo: AuthInfo? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_sound_wall_to_number_fragment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Same packing rule again. Only actionId distinguishes this action from the other
                // two.
                if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
                    result.putParcelable("authInfo", this.authInfo as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
                    result.putSerializable("authInfo", this.authInfo as Serializable?)
                }
                return result
            }
    }

    companion object {
        /**
         * Each factory defaults authInfo to null, so callers may navigate without any auth data.
         */
        fun toContactWall(authInfo: AuthInfo? = null): NavDirections = ActionSoundWallToContactWall(authInfo)
        fun toNotificationWall(authInfo: AuthInfo? = null): NavDirections = ActionSoundWallToNotificationWall(authInfo)
        fun toNumberFragment(authInfo: AuthInfo? = null): NavDirections = ActionSoundWallToNumberFragment(authInfo)
    }
}
