/*
 * Builds the navigation actions that lead away from the number selection screen, each pairing a
 * fixed action id with the arguments it packs into a Bundle. Callers construct one of the nested
 * data classes and hand it to the navigation controller, which reads actionId and arguments. The
 * private constructor and empty companion leave the outer class as a namespace only.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.solvidor.chat.R
import com.dorvorio.onphone.domain.model.AuthInfo
import com.dorvorio.onphone.domain.model.response.CountryNumberType
import com.dorvorio.onphone.domain.model.routing.BuyNumberArguments
import java.io.Serializable

class NumberSelectionDirections private constructor() {
  public companion object

  data class ActionToAddNumberFragment(
    val buyNumberArg: BuyNumberArguments,
  ) : NavDirections {
    override val actionId: Int = R.id.action_getNumberFragment_to_addNumberFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check runs on the declared class, not on the value, so every call takes the same
        // branch; Parcelable is tried first, so a type implementing both interfaces is stored with
        // putParcelable under the key buyNumberArg.
        if (Parcelable::class.java.isAssignableFrom(BuyNumberArguments::class.java)) {
          result.putParcelable("buyNumberArg", this.buyNumberArg as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BuyNumberArguments::class.java)) {
          result.putSerializable("buyNumberArg", this.buyNumberArg as Serializable)
        } else {
          // A BuyNumberArguments that is neither Parcelable nor Serializable makes reading
          // arguments throw, so the failure shows up when the Bundle is built for navigation.
          throw UnsupportedOperationException(BuyNumberArguments::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun toString(): String =
        "ActionGetNumberFragmentToAddNumberFragment(buyNumberArg=$buyNumberArg)"
  }

  /**
   * Same packing as ActionToAddNumberFragment under the same key; only the destination action id
   * differs.
   */
  data class ActionToRegulationsNavigation(
    val buyNumberArg: BuyNumberArguments,
  ) : NavDirections {
    override val actionId: Int = R.id.action_getNumberFragment_to_regulationsNavigation

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(BuyNumberArguments::class.java)) {
          result.putParcelable("buyNumberArg", this.buyNumberArg as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BuyNumberArguments::class.java)) {
          result.putSerializable("buyNumberArg", this.buyNumberArg as Serializable)
        } else {
          throw UnsupportedOperationException(BuyNumberArguments::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    override fun toString(): String =
        "ActionGetNumberFragmentToRegulationsNavigation(buyNumberArg=$buyNumberArg)"
  }

  data class ActionToSelectNumberFragment(
    val isoCode: String,
    val types: Array<CountryNumberType>,
    val serviceName: String,
  ) : NavDirections {
    override val actionId: Int = R.id.action_getNumberFragment_to_selectNumberFragment

    @Suppress("UNCHECKED_CAST")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("isoCode", this.isoCode)
        // The unchecked cast only holds at run time if CountryNumberType is a Parcelable subtype,
        // because Kotlin arrays keep their element class.
        result.putParcelableArray("types", this.types as Array<Parcelable>)
        result.putString("serviceName", this.serviceName)
        return result
      }

    override fun toString(): String =
        "ActionGetNumberFragmentToSelectNumberFragment(isoCode=$isoCode, types=${types.contentToString()}, serviceName=$serviceName)"
  }

  data class ActionToTabsFragment(
    val authInfo: AuthInfo? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.action_getNumberFragment_to_tabsFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          result.putParcelable("authInfo", this.authInfo as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
          result.putSerializable("authInfo", this.authInfo as Serializable?)
        }
        return result
      }

    override fun toString(): String =
        "ActionGetNumberFragmentToTabsFragment(authInfo=$authInfo)"
  }
}
