/*
 * Holds the two navigation actions that leave the number selection screen: one goes to the US area
 * picker with an area code, and the other goes to the paywall with purchase arguments. Each action
 * turns its fields into a Bundle through its arguments getter. Its equals and hashCode compare
 * those same fields, so two actions with equal arguments are interchangeable.
 */
package com.dorvorio.onphone.ui.fragment.auth.number.selection

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.routing.BuyNumberArguments
import java.io.Serializable

class AuthSelectNumberFragmentDirections private constructor() {
    public class ActionAuthSelectNumberFragmentToAuthSelectUSAreaFragment(
      public val selectedAreaCode: Int,
    ) : NavDirections {
      public override val actionId: Int =
          R.id.action_authSelectNumberFragment_to_authSelectUSAreaFragment

      public override val arguments: Bundle
        get() {
          val result = Bundle()
          // Stored as a plain Int under selectedAreaCode, so the receiving screen must read that
          // same key.
          result.putInt("selectedAreaCode", this.selectedAreaCode)
          return result
        }

      public override fun toString(): String =
          "ActionAuthSelectNumberFragmentToAuthSelectUSAreaFragment(selectedAreaCode=${selectedAreaCode})"

      public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionAuthSelectNumberFragmentToAuthSelectUSAreaFragment) return false
        if (this.selectedAreaCode != other.selectedAreaCode) return false
        return true
      }

      public override fun hashCode(): Int = selectedAreaCode.hashCode()
    }

    public
        class ActionAuthSelectNumberFragmentToAuthSelectNumberPaywall(
      public val buyNumberArg: BuyNumberArguments,
    ) : NavDirections {
      public override val actionId: Int =
          R.id.action_authSelectNumberFragment_to_authSelectNumberPaywall

      @Suppress("CAST_NEVER_SUCCEEDS")
      public override val arguments: Bundle
        get() {
          val result = Bundle()
          // The check runs on the class at runtime, with Parcelable tried first and Serializable
          // second, so a BuyNumberArguments that implements both is stored as Parcelable;
          // AuthSelectNumberPaywallArgs reads either form back with bundle.get.
          if (Parcelable::class.java.isAssignableFrom(BuyNumberArguments::class.java)) {
            result.putParcelable("buyNumberArg", this.buyNumberArg as Parcelable)
          } else if (Serializable::class.java.isAssignableFrom(BuyNumberArguments::class.java)) {
            result.putSerializable("buyNumberArg", this.buyNumberArg as Serializable)
          } else {
            // Reached only if BuyNumberArguments implements neither interface, and then on every
            // read of arguments.
            throw UnsupportedOperationException(BuyNumberArguments::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
          }
          return result
        }

      public override fun toString(): String =
          "ActionAuthSelectNumberFragmentToAuthSelectNumberPaywall(buyNumberArg=${buyNumberArg})"

      public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionAuthSelectNumberFragmentToAuthSelectNumberPaywall) return false
        // Equality here depends on the equals of BuyNumberArguments itself.
        if (this.buyNumberArg != other.buyNumberArg) return false
        return true
      }

      public override fun hashCode(): Int = buyNumberArg.hashCode()
    }

  public companion object
}
