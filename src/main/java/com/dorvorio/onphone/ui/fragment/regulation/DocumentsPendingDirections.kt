/*
 * Describes the one navigation action from the documents-pending screen to the tabs screen,
 * carrying an optional AuthInfo. The outer class has a private constructor and an empty companion,
 * so it only groups ToTabsAction. Navigation reads actionId and the arguments Bundle, which is
 * rebuilt on every read.
 */
package com.dorvorio.onphone.ui.fragment.regulation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.AuthInfo
import java.io.Serializable

class DocumentsPendingDirections private constructor() {
    class ToTabsAction(
        val authInfo: AuthInfo? = null
    ) : NavDirections {
        override val actionId: Int = R.id.action_documentsPendingFragment_to_tabsFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // AuthInfo is stored under "authInfo" as Parcelable if it implements that,
                // otherwise as Serializable. If it implements neither, an empty Bundle is returned
                // without error. A null authInfo is still written under the key.
                if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
                    result.putParcelable("authInfo", this.authInfo as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
                    result.putSerializable("authInfo", this.authInfo as Serializable?)
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToTabsAction) return false

            if (authInfo != other.authInfo) return false

            return true
        }

        override fun hashCode(): Int {
            // Equality and hash depend only on authInfo, and a null authInfo hashes to 0.
            return authInfo?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "ActionDocumentsPendingFragmentToTabsFragment(authInfo=$authInfo)"
        }
    }

    companion object
}
