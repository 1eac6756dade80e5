/*
 * Restores the price screen's single BuyNumberArguments value from a navigation bundle and
 * compares instances by that value. A missing key or a null value is rejected with
 * IllegalArgumentException.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dorvorio.onphone.domain.model.routing.BuyNumberArguments
import java.io.Serializable

class SelectPriceFragmentArgs(
  val buyNumberArg: BuyNumberArguments
) : NavArgs {

  override fun toString(): String {
    return "SelectPriceFragmentArgs(buyNumberArg=" + buyNumberArg + ")"
  }

  @Suppress("NAME_SHADOWING")
  companion object {

    @JvmStatic
    fun fromBundle(bundle: Bundle): SelectPriceFragmentArgs {
      // Set before reading so the stored object can be unmarshalled with this app's classes.
      bundle.classLoader = SelectPriceFragmentArgs::class.java.classLoader
      val buyNumberArg : BuyNumberArguments?
      if (bundle.containsKey("buyNumberArg")) {
        // The type check is on the class, so it gives the same answer for every call. Either
        // interface allows the untyped bundle.get lookup and the cast that follows; a stored value
        // of another type fails with ClassCastException.
        if (Parcelable::class.java.isAssignableFrom(BuyNumberArguments::class.java) ||
            Serializable::class.java.isAssignableFrom(BuyNumberArguments::class.java)) {
          buyNumberArg = bundle.get("buyNumberArg") as BuyNumberArguments?
        } else {
          throw UnsupportedOperationException(BuyNumberArguments::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (buyNumberArg == null) {
          throw IllegalArgumentException("Argument \"buyNumberArg\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"buyNumberArg\" is missing and does not have an android:defaultValue")
      }
      return SelectPriceFragmentArgs(buyNumberArg)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SelectPriceFragmentArgs) return false
    if (buyNumberArg != other.buyNumberArg) return false
    return true
  }

  override fun hashCode(): Int {
    // Hash depends only on buyNumberArg, consistent with equals.
    var result = buyNumberArg.hashCode()
    return result
  }
}
