/*
 * Rebuilds the paywall screen's argument from the Bundle written by
 * ActionAuthSelectNumberFragmentToAuthSelectNumberPaywall. A missing key or a null value throws
 * IllegalArgumentException. A BuyNumberArguments class that is neither Parcelable nor Serializable
 * throws UnsupportedOperationException.
 */
package com.dorvorio.onphone.ui.fragment.auth.number.selection

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dorvorio.onphone.domain.model.routing.BuyNumberArguments
import java.io.Serializable

public data class AuthSelectNumberPaywallArgs(
  public val buyNumberArg: BuyNumberArguments,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): AuthSelectNumberPaywallArgs {
      bundle.setClassLoader(AuthSelectNumberPaywallArgs::class.java.classLoader)
      val __buyNumberArg : BuyNumberArguments?
      if (bundle.containsKey("buyNumberArg")) {
        if (Parcelable::class.java.isAssignableFrom(BuyNumberArguments::class.java) ||
            Serializable::class.java.isAssignableFrom(BuyNumberArguments::class.java)) {
          // bundle.get returns whichever form was stored, Parcelable or Serializable, so one cast
          // covers both; any other type of entry under this key throws ClassCastException.
          __buyNumberArg = bundle.get("buyNumberArg") as BuyNumberArguments?
        } else {
          throw UnsupportedOperationException(BuyNumberArguments::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__buyNumberArg == null) {
          throw IllegalArgumentException("Argument \"buyNumberArg\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"buyNumberArg\" is missing and does not have an android:defaultValue")
      }
      return AuthSelectNumberPaywallArgs(__buyNumberArg)
    }
  }
}
