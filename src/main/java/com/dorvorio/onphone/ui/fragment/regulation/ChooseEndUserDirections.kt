/*
 * Builds the navigation requests that leave the end-user selection screen, with one nested class
 * per destination. Each class fixes an action id and turns its carried values into a Bundle each
 * time arguments is read, choosing putParcelable or putSerializable by the declared type. The
 * companion functions create these requests and return them as NavDirections. Their equals and
 * hashCode make two requests with the same values compare equal.
 */
package com.dorvorio.onphone.ui.fragment.regulation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.routing.BuyNumberArguments
import com.dorvorio.onphone.ui.fragment.params.SelectDocumentBundleParams
import java.io.Serializable

class  ChooseEndUserDirections  {
  /**
   * Action from the end-user selection screen to the assign-bundle screen.
   *
   * @property buyNumberArguments buyNumberArguments
   * @property bundleParams bundleParams
   */
  class ActionChooseEndUserToChooseAssignBundle(
    val buyNumberArguments: BuyNumberArguments,
    val bundleParams: SelectDocumentBundleParams) : NavDirections
  {
    // Action id leading to the assign-bundle screen. The Bundle keys written below must be the
    // ones that screen reads.
    override val actionId: Int get() = R.id.action_chooseEndUserFragment_to_chooseAssignBundleFragment

 override val arguments: Bundle get() {
 val result = Bundle()
 if (Parcelable::class.java.isAssignableFrom(BuyNumberArguments::class.java))
 {
 // Uses the same buyNumberArguments and bundleParams keys as
 // ActionChooseAssignBundleToSelectDocumentBundle in ChooseAssignDirections.
 result.putParcelable("buyNumberArguments", buyNumberArguments as Parcelable)
 } else
 if (Serializable::class.java.isAssignableFrom(BuyNumberArguments::class.java))
 {
 result.putSerializable("buyNumberArguments", buyNumberArguments as Serializable)
 } else
 {
 throw UnsupportedOperationException(BuyNumberArguments::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
 }
 // bundleParams goes through the same type check after buyNumberArguments is stored, but a throw
 // here still means no Bundle is returned.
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
 // Runtime classes are compared, so a subclass instance never counts as equal.
 if (other?.javaClass != javaClass) return false

 other as ActionChooseEndUserToChooseAssignBundle

 if (buyNumberArguments != other.buyNumberArguments) return false
 if (bundleParams != other.bundleParams) return false

 return true
 }

 override fun hashCode(): Int {
 var result = buyNumberArguments.hashCode()
 // Example: hash codes 4 and 1 give 31 * 4 + 1 = 125.
 result = 31 * result + bundleParams.hashCode()
 return result
 }

    override fun toString()="ActionChooseEndUserFragmentToChooseAssignBundleFragment(buyNumberArguments=$buyNumberArguments, bundleParams=$bundleParams)"
  }

  /**
   * Action from the end-user selection screen to the personal data screen.
   *
   * @property buyNumberArg buyNumberArguments
   */
  class ActionChooseEndUserToPersonalData(val buyNumberArg: BuyNumberArguments) : NavDirections {
    override val actionId: Int get() =
        R.id.action_chooseEndUserFragment_to_personalDataFragment

 override val arguments: Bundle get() {
 val result = Bundle()
 if (Parcelable::class.java.isAssignableFrom(BuyNumberArguments::class.java))
 {
 // The key is buyNumberArg here, not buyNumberArguments. It matches the key written by the
 // personal data action from the assign-bundle screen, so the personal data screen finds the value
 // under the same key on either path.
 result.putParcelable("buyNumberArg", buyNumberArg as Parcelable)
 } else
 if (Serializable::class.java.isAssignableFrom(BuyNumberArguments::class.java))
 {
 result.putSerializable("buyNumberArg", buyNumberArg as Serializable)
 } else
 {
 // Thrown on every read of arguments if BuyNumberArguments is neither Parcelable nor Serializable,
 // because the check depends only on the class.
 throw UnsupportedOperationException(BuyNumberArguments::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
 }
 return result
 }

 override fun equals(other: Any?): Boolean {
 if (this === other) return true
 if (other?.javaClass != javaClass) return false

 other as ActionChooseEndUserToPersonalData

 if (buyNumberArg != other.buyNumberArg) return false

 return true
 }

 override fun hashCode(): Int {
 return buyNumberArg.hashCode()
 }

 override fun toString()="ActionChooseEndUserFragmentToPersonalDataFragment(buyNumberArg=$buyNumberArg)"

  }

  /**
   * Entry points for obtaining these requests. Each one wraps its parameters in the matching
   * nested class.
   */
  companion object {
    fun actionChooseEndUserToChooseAssignBundle(
      buyNumberArguments: BuyNumberArguments,
      bundleParams: SelectDocumentBundleParams
    ): NavDirections = ActionChooseEndUserToChooseAssignBundle(buyNumberArguments, bundleParams)

    fun actionChooseEndUserToPersonalData(buyNumberArg: BuyNumberArguments): NavDirections =
      ActionChooseEndUserToPersonalData(buyNumberArg)
  }
}
