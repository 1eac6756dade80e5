/*
 * Holds the single required argument of the end-user selection screen and rebuilds it from the
 * Bundle handed to that screen. fromBundle is the only path from a Bundle to an instance here. It
 * throws rather than return an object with a missing value, so code that obtains an instance this
 * way can rely on buyNumberArguments being non-null.
 */
package com.dorvorio.onphone.ui.fragment.regulation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dorvorio.onphone.domain.model.routing.BuyNumberArguments
import java.io.Serializable

/**
 * Navigation arguments of the end-user selection screen.
 *
 * @property buyNumberArguments BuyNumberArguments arguments of the number purchase
 */
class ChooseEndUserFragmentArgs(val buyNumberArguments: BuyNumberArguments) : NavArgs {

  override fun toString() = "ChooseEndUserFragmentArgs(buyNumberArguments=$buyNumberArguments)"

  override fun hashCode(): Int {
    return buyNumberArguments.hashCode()
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != javaClass) return false

    other as ChooseEndUserFragmentArgs

    if (buyNumberArguments != other.buyNumberArguments) return false

    return true
  }

  companion object
  {
    /**
     * Create instance from [android.os.Bundle]
     *
     * @param bundle [android.os.Bundle] from which args derive
     * @return [ChooseEndUserFragmentArgs]
     */
    @JvmStatic
    fun fromBundle(bundle: Bundle): ChooseEndUserFragmentArgs
    {
      // Setting the class loader before reading lets the Bundle restore a Parcelable or
      // Serializable value of an app class. Without it, unparcelling may fail to find the class.
      bundle.classLoader = ChooseEndUserFragmentArgs::class.java.classLoader
      val __buyNumberArguments: BuyNumberArguments?
      if (bundle.containsKey("buyNumberArguments"))
      {
        if (Parcelable::class.java.isAssignableFrom(BuyNumberArguments::class.java) ||
            Serializable::class.java.isAssignableFrom(BuyNumberArguments::class.java))
        {
          // The cast accepts null, so a key that is present but holds null reaches the null check
          // below instead of failing here.
          __buyNumberArguments = bundle.get("buyNumberArguments") as BuyNumberArguments?
        } else
        {
          throw UnsupportedOperationException(BuyNumberArguments::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__buyNumberArguments == null)
        {
          throw IllegalArgumentException("Argument \"buyNumberArguments\" is marked as non-null " +
              "but was passed a null value.")
        }
      } else
      {
        // There is no default value, so a Bundle without the key is rejected. The key must match
        // the one the sending action writes.
        throw IllegalArgumentException("Required argument \"buyNumberArguments\" is missing and " +
            "does not have an android:defaultValue")
      }
      return ChooseEndUserFragmentArgs(__buyNumberArguments)
    }
  }
}
