/*
 * Rebuilds the number-buying screen's one required argument from a Bundle. It throws when the key
 * is missing, the value is null, or the declared type cannot be carried in a Bundle.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dorvorio.onphone.domain.model.routing.BuyNumberArguments
import java.io.Serializable

data class GetNumberFragmentArgs(
  val buyNumberArg: BuyNumberArguments,
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GetNumberFragmentArgs {
      // The class loader is set before any read, so the app's own parcelable classes can be
      // restored from the bundle.
      bundle.classLoader = GetNumberFragmentArgs::class.java.classLoader
      val __buyNumberArg : BuyNumberArguments?
      if (bundle.containsKey("buyNumberArg")) {
        // The check is on the declared class, so it passes or fails the same way on every call. A
        // stored value of another type fails at the cast instead.
        if (Parcelable::class.java.isAssignableFrom(BuyNumberArguments::class.java) ||
            Serializable::class.java.isAssignableFrom(BuyNumberArguments::class.java)) {
          __buyNumberArg = bundle.get("buyNumberArg") as BuyNumberArguments?
        } else {
          throw UnsupportedOperationException(BuyNumberArguments::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present with a null value is rejected, because the property is non-null.
        if (__buyNumberArg == null) {
          throw IllegalArgumentException("Argument \"buyNumberArg\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"buyNumberArg\" is missing and does not have an android:defaultValue")
      }
      return GetNumberFragmentArgs(__buyNumberArg)
    }
  }
}
