/*
 * Builds the navigation requests that leave the assign-bundle screen. Each nested class pairs a
 * fixed action id with the values to carry, and packs those values into a Bundle only when the
 * navigation controller reads arguments. The companion functions are the entry points and return
 * the nested classes typed as NavDirections. Equality and hashing of each request follow its
 * carried values, so two requests with equal arguments compare equal.
 */
package com.dorvorio.onphone.ui.fragment.regulation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.routing.BuyNumberArguments
import com.dorvorio.onphone.ui.fragment.params.SelectDocumentBundleParams
import java.io.Serializable

class  ChooseAssignDirections  {
  /**
   * Action from the assign-bundle screen to the personal data screen.
   *
   * @property buyNumberArg buyNumberArguments
   */
  class ActionChooseAssignBundleToPersonalData(val buyNumberArg: BuyNumberArguments) : NavDirections
  {
 // Resource id of the navigation action. It must name an action in the graph the controller uses,
 // or the controller rejects this request.
 override val actionId: Int get() = R.id.action_chooseAssignBundleFragment_to_personalDataFragment

 override val arguments: Bundle get() {
 val result = Bundle()
 // The type check is made on the class, not on the value, so every call takes the same branch. A
 // type that is both Parcelable and Serializable is always stored as Parcelable.
 if (Parcelable::class.java.isAssignableFrom(BuyNumberArguments::class.java))
 {
 // This value is stored under the key buyNumberArg, unlike the buyNumberArguments key used by the
 // other action here, and the receiving screen must read this exact key.
 result.putParcelable("buyNumberArg", buyNumberArg as Parcelable)
 } else
 if (Serializable::class.java.isAssignableFrom(BuyNumberArguments::class.java))
 {
 result.putSerializable("buyNumberArg", buyNumberArg as Serializable)
 } else
 {
 // Reached only if BuyNumberArguments implements neither interface, and in that case every read of
 // arguments throws.
 throw UnsupportedOperationException(BuyNumberArguments::class.java.name +
 " must implement Parcelable or Serializable or must be an Enum.")
 }
 return result
 }

 override fun toString()="ActionChooseAssignBundleToPersonalDataFragment(buyNumberArg=$buyNumberArg)"

 override fun hashCode(): Int {
 return buyNumberArg.hashCode()
 }

 override fun equals(other: Any?): Boolean {
 if (this === other) return true
 // Comparing runtime classes instead of using is means that an instance of a subclass never equals
 // an instance of this class.
 if (other?.javaClass != javaClass) return false

 other as ActionChooseAssignBundleToPersonalData

 if (buyNumberArg != other.buyNumberArg) return false

 return true
 }

  }
  /**
   * Action from the assign-bundle screen to the document bundle selection screen.
   *
   * @property buyNumberArguments buyNumberArguments
   * @property bundleParams bundleParams
   */
  class ActionChooseAssignBundleToSelectDocumentBundle(
    val buyNumberArguments: BuyNumberArguments,
    val bundleParams: SelectDocumentBundleParams) : NavDirections
  {
 override val actionId: Int get() = R.id.action_chooseAssignBundleFragment_to_selectDocumentBundleFragment

 override val arguments: Bundle get() {
 val result = Bundle()
 if (Parcelable::class.java.isAssignableFrom(BuyNumberArguments::class.java))
 {
 result.putParcelable("buyNumberArguments", buyNumberArguments as Parcelable)
 } else
 if (Serializable::class.java.isAssignableFrom(BuyNumberArguments::class.java))
 {
 result.putSerializable("buyNumberArguments", buyNumberArguments as Serializable)
 } else
 {
 throw UnsupportedOperationException(BuyNumberArguments::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
 }
 // The second value is packed by the same rule after the first. If either type fails the check,
 // the exception stops the whole Bundle from being returned.
 if (Parcelable::class.java.isAssignableFrom(SelectDocumentBundleParams::class.java))
 {
 result.putParcelable("bundleParams", bundleParams as Parcelable)
 } else
 if (Serializable::class.java.isAssignableFrom(SelectDocumentBundleParams::class.java))
 {
 result.putSerializable("bundleParams", bundleParams as Serializable)
 } else
 {
 throw UnsupportedOperationException(SelectDocumentBundleParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
 }
 return result
 }

 override fun equals(other: Any?): Boolean {
 if (this === other) return true
 if (other?.javaClass != javaClass) return false

 other as ActionChooseAssignBundleToSelectDocumentBundle

 if (buyNumberArguments != other.buyNumberArguments) return false
 if (bundleParams != other.bundleParams) return false

 return true
 }

 override fun hashCode(): Int {
 var result = buyNumberArguments.hashCode()
 // Standard 31-multiplier combination. With hash codes 2 and 5 the result is 31 * 2 + 5 = 67, so
 // swapping the two values usually changes the hash.
 result = 31 * result + bundleParams.hashCode()
 return result
 }

 override fun toString()="ActionChooseAssignBundleToSelectDocumentBundleFragment(buyNumberArguments=$buyNumberArguments, bundleParams=$bundleParams)"

  }

  /**
   * The factory functions return the general NavDirections type, so callers can pass the result
   * straight to navigation without naming the nested classes.
   */
  companion object {
    fun actionChooseAssignBundleToPersonalData(buyNumberArg: BuyNumberArguments): NavDirections =
      ActionChooseAssignBundleToPersonalData(buyNumberArg)

    fun actionChooseAssignBundleToSelectDocumentBundle(
      buyNumberArguments: BuyNumberArguments,
      bundleParams: SelectDocumentBundleParams
    ): NavDirections = ActionChooseAssignBundleToSelectDocumentBundle(buyNumberArguments, bundleParams)
  }
}
