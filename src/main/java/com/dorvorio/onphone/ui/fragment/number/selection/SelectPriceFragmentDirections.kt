/*
 * Describes the moves out of the price screen: to the number list, to the regulations graph, to a
 * paywall bottom sheet and to the tabs screen. Each action class fixes its navigation action id
 * and builds a fresh Bundle from its fields on each read of arguments. The keys it writes must
 * match those the destination's args class reads, as the number list action's isoCode, types and
 * serviceName do with SelectNumberFragmentArgs. Only the number list action has a factory in the
 * companion object; the others are built with their constructors.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.AuthInfo
import com.dorvorio.onphone.domain.model.response.CountryNumberType
import com.dorvorio.onphone.domain.model.routing.BuyNumberArguments
import java.io.Serializable

class SelectPriceFragmentDirections {
  companion object {
    /**
     * Returns the action typed as NavDirections, which is how ApplyPriceClickListener passes it
     * on.
     */
    fun actionSelectPriceFragmentToSelectNumberFragment(
      isoCode: String,
      types: Array<CountryNumberType>,
      serviceName: String
    ): NavDirections = ActionSelectPriceFragmentToSelectNumberFragment(isoCode,
        types, serviceName)
  }

  /**
   * Its three fields mirror SelectNumberFragmentArgs one to one, under the same bundle keys.
   */
  class ActionSelectPriceFragmentToSelectNumberFragment(
    val isoCode: String,
    val types: Array<CountryNumberType>,
    val serviceName: String
  ) : NavDirections {
    override val actionId: Int get() =
        R.id.action_selectPriceFragment_to_selectNumberFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("isoCode", this.isoCode)
      // Stored as a parcelable array under types; SelectNumberFragmentArgs reads it back with
      // getParcelableArray and casts each element.
      result.putParcelableArray("types", this.types)
      result.putString("serviceName", this.serviceName)
      return result
    }

    override fun toString(): String =
        "ActionSelectPriceFragmentToSelectNumberFragment(isoCode=$isoCode, " +
        "types=${types.contentToString()}, serviceName=$serviceName)"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionSelectPriceFragmentToSelectNumberFragment) return false
      if (isoCode != other.isoCode) return false
      // Arrays are compared and hashed by contents, so two actions built from separate but equal
      // type arrays are equal.
      if (!types.contentEquals(other.types)) return false
      if (serviceName != other.serviceName) return false
      return true
    }

    override fun hashCode(): Int {
      var result = isoCode.hashCode()
      result = 31 * result + types.contentHashCode()
      result = 31 * result + serviceName.hashCode()
      return result
    }
  }

  class ActionSelectPriceFragmentToRegulationsNavigation(
    val buyNumberArg: BuyNumberArguments
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_selectPriceFragment_to_regulations_navigation

    override val arguments: Bundle get() {
      val result = Bundle()
      // Parcelable is checked first and Serializable second; if BuyNumberArguments is neither,
      // reading arguments throws UnsupportedOperationException.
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
        "ActionSelectPriceFragmentToRegulationsNavigation(buyNumberArg=$buyNumberArg)"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionSelectPriceFragmentToRegulationsNavigation) return false
      if (buyNumberArg != other.buyNumberArg) return false
      return true
    }

    override fun hashCode(): Int {
      return buyNumberArg.hashCode()
    }
  }

  /**
   * extendNumber defaults to false, so callers that omit it still write an explicit false into the
   * bundle.
   */
  class ActionSelectPriceFragmentToAuthSelectNumberPaywallBottomSheet(
    val countryCode: String,
    val isRegulatedWithDoc: Boolean,
    val number: String,
    val extendNumber: Boolean = false,
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_selectPriceFragment_to_authSelectNumberPaywallBottomSheet

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("countryCode", this.countryCode)
      result.putBoolean("isRegulatedWithDoc", this.isRegulatedWithDoc)
      result.putString("number", this.number)
      result.putBoolean("extendNumber", this.extendNumber)
      return result
    }

    /**
     * Combines all four fields with the factor 31 in declaration order, matching the fields equals
     * checks.
     */
    override fun hashCode(): Int {
      var result = countryCode.hashCode()
      result = 31 * result + isRegulatedWithDoc.hashCode()
      result = 31 * result + number.hashCode()
      result = 31 * result + extendNumber.hashCode()
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionSelectPriceFragmentToAuthSelectNumberPaywallBottomSheet) return false
      if (countryCode != other.countryCode) return false
      if (isRegulatedWithDoc != other.isRegulatedWithDoc) return false
      if (number != other.number) return false
      if (extendNumber != other.extendNumber) return false
      return true
    }

    override fun toString(): String {
      return "ActionSelectPriceFragmentToAuthSelectNumberPaywallBottomSheet(countryCode=$countryCode, isRegulatedWithDoc=$isRegulatedWithDoc, number=$number, extendNumber=$extendNumber)"
    }
  }

  class ActionSelectPriceFragmentToTabsFragment(
    val authInfo: AuthInfo? = null
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_selectPriceFragment_to_tabsFragment

    /**
     * authInfo is nullable and defaults to null, and a null value is still written under the
     * authInfo key. If AuthInfo implements neither interface, the key is left out instead of
     * throwing, unlike the BuyNumberArguments actions.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(AuthInfo::class.java)) {
        result.putParcelable("authInfo", this.authInfo as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(AuthInfo::class.java)) {
        result.putSerializable("authInfo", this.authInfo as Serializable?)
      }
      return result
    }

    override fun toString(): String =
        "ActionSelectPriceFragmentToTabsFragment(authInfo=$authInfo)"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionSelectPriceFragmentToTabsFragment) return false
      if (authInfo != other.authInfo) return false
      return true
    }

    /**
     * A null authInfo hashes to 0, so all actions without auth info share one hash and are equal.
     */
    override fun hashCode(): Int {
      return authInfo?.hashCode() ?: 0
    }
  }
}
