/*
 * Describes the two navigation actions leaving the goals screen. Each is a NavDirections value
 * that pairs an action id with a Bundle of its arguments. The outer class cannot be instantiated,
 * so callers construct the nested data classes directly. The arguments Bundle is rebuilt on every
 * read of the property.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.AuthInfo
import java.io.Serializable

class GoalsFragmentDirections private constructor() {
  data class ActionToAuthSelectNewNumberCountry(
    val selectedItem: Int
  ) : NavDirections {
    override val actionId: Int = R.id.action_goals_fragment_to_authSelectNewNumberCountryFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putInt("selectedItem", this.selectedItem)
            return result
        }

    override fun toString(): String =
        "ActionGoalsFragmentToAuthSelectNewNumberCountryFragment(selectedItem=$selectedItem)"
  }

  data class ActionToTabs(
    val authInfo: AuthInfo? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_goals_fragment_to_tabs_fragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // authInfo is stored as Parcelable when its class allows, otherwise as Serializable,
            // and if neither applies nothing is put. A null authInfo is stored as a null value
            // under the key.
            if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
                result.putParcelable("authInfo", this.authInfo as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
                result.putSerializable("authInfo", this.authInfo as Serializable?)
            }
            return result
        }

    override fun toString(): String =
        "ActionGoalsFragmentToTabsFragment(authInfo=$authInfo)"
  }

  companion object
}
