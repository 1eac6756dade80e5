/*
 * Describes the two navigation actions that leave the social-network selection screen, each as a
 * NavDirections value holding its arguments. A caller builds one of the nested classes and hands
 * it to the navigation controller. The controller reads actionId to pick the route and arguments
 * to fill the destination's Bundle.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R

class SelectSocialNetworkFragmentDirections {
  companion object

  /**
   * Carries one Int under the key selectedItem, and the key must match the argument name the
   * destination reads back.
   */
  class ActionToAuthSelectNewNumberCountry(
    public val selectedItem: Int,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_selectSocialNetworkFragment_to_authSelectNewNumberCountryFragment

    public override val arguments: Bundle
      @SuppressLint("SyntheticAccessor")
      get() {
        // A fresh Bundle is built on every read, so changes made to one returned Bundle do not
        // reach later reads.
        val result = Bundle()
        result.putInt("selectedItem", this.selectedItem)
        return result
      }

    public override fun toString(): String =
      "ActionSelectSocialNetworkFragmentToAuthSelectNewNumberCountryFragment(selectedItem=$selectedItem)"

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionToAuthSelectNewNumberCountry) return false

      return selectedItem == other.selectedItem
    }

    public override fun hashCode(): Int = selectedItem.hashCode()
  }

  class ActionToSelectCountrySocialNetwork(
    public val serviceName: String,
    public val isAuth: Boolean,
    public val query: String?,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_selectSocialNetworkFragment_to_selectCountrySocialNetworkFragment

    public override val arguments: Bundle
      @SuppressLint("SyntheticAccessor")
      get() {
        val result = Bundle()
        result.putString("serviceName", this.serviceName)
        result.putBoolean("isAuth", this.isAuth)
        // A null query is still stored under the query key as a null String, so the key is present
        // for the destination either way.
        result.putString("query", this.query)
        return result
      }

    public override fun toString(): String =
      "ActionSelectSocialNetworkFragmentToSelectCountrySocialNetworkFragment(serviceName=$serviceName, isAuth=$isAuth, query=$query)"

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other === null || this::class != other::class) return false

      other as ActionToSelectCountrySocialNetwork

      if (serviceName != other.serviceName) return false
      if (isAuth != other.isAuth) return false
      if (query != other.query) return false

      return true
    }

    public override fun hashCode(): Int {
      var result = serviceName.hashCode()
      result = 31 * result + isAuth.hashCode()
      // A null query contributes 0. For example, a true isAuth adds 1231, Boolean's hash for true,
      // after the service name's hash has been multiplied by 31.
      result = 31 * result + (query?.hashCode() ?: 0)
      return result
    }
  }
}
