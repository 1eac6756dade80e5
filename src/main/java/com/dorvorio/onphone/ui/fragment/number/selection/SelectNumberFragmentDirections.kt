/*
 * Describes the three moves out of the number list screen: to the number purchase screen, to the
 * US area picker and to the regulation screen. Each class pairs a fixed navigation action id with
 * a Bundle built on every read of arguments. Each also compares by its argument values, so
 * directions with equal arguments are interchangeable. The companion object declares no factory
 * functions, so these actions are built with their constructors.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.routing.BuyNumberArguments
import java.io.Serializable

class SelectNumberFragmentDirections {
  companion object

  class ActionSelectNumberFragmentToGetNumberFragment(
    val buyNumberArg: BuyNumberArguments
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_selectNumberFragment_to_getNumberFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // The check runs on the class, not the instance. Parcelable is preferred and Serializable is
      // the fallback; a type with neither fails when the bundle is built, not at construction.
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

    override fun toString(): String = "ActionSelectNumberFragmentToGetNumberFragment(buyNumberArg=$buyNumberArg)"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionSelectNumberFragmentToGetNumberFragment) return false
      if (buyNumberArg != other.buyNumberArg) return false
      return true
    }

    /**
     * Hash and equality both depend only on buyNumberArg, so two actions with equal arguments
     * match.
     */
    override fun hashCode(): Int {
      return buyNumberArg.hashCode()
    }
  }

  class ActionSelectNumberFragmentToSelectUSAreaFragment(
    val selectedAreaCode: Int
  ) : NavDirections {
    override val actionId: Int get() =
        R.id.action_selectNumberFragment_to_selectUSAreaFragment

    /**
     * A new Bundle is created on each read, so changes to a returned bundle do not carry over to
     * the next read.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("selectedAreaCode", this.selectedAreaCode)
      return result
    }

    override fun toString(): String =
        "ActionSelectNumberFragmentToSelectUSAreaFragment(selectedAreaCode=$selectedAreaCode)"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionSelectNumberFragmentToSelectUSAreaFragment) return false
      if (selectedAreaCode != other.selectedAreaCode) return false
      return true
    }

    override fun hashCode(): Int {
      return selectedAreaCode.hashCode()
    }
  }

  /**
   * Carries the same BuyNumberArguments as the purchase action and packs it the same way; only the
   * action id differs.
   */
  class ActionSelectNumberFragmentToRegulationFragment(
    val buyNumberArg: BuyNumberArguments
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_selectNumberFragment_to_regulationFragment

    override val arguments: Bundle get() {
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
        "ActionSelectNumberFragmentToRegulationFragment(buyNumberArg=$buyNumberArg)"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionSelectNumberFragmentToRegulationFragment) return false
      if (buyNumberArg != other.buyNumberArg) return false
      return true
    }

    override fun hashCode(): Int {
      return buyNumberArg.hashCode()
    }
  }
}
