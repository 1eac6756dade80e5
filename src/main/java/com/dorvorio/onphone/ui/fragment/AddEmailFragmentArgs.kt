/*
 * Rebuilds the email-adding screen's arguments from a navigation Bundle. It requires a non-null
 * string "number" and a boolean "isSubscription", and fromBundle throws IllegalArgumentException
 * instead of returning partial data when either key is absent or the string is null.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

public data class AddEmailFragmentArgs(
  public val number: String,
  public val isSubscription: Boolean
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): AddEmailFragmentArgs {
      // The class loader is set before any read so the Bundle can unparcel values using this app's
      // classes.
      bundle.setClassLoader(AddEmailFragmentArgs::class.java.classLoader)
      val __number : String?
      if (bundle.containsKey("number")) {
        __number = bundle.getString("number")
        if (__number == null) {
          throw IllegalArgumentException("Argument \"number\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"number\" is missing and does not have an android:defaultValue")
      }
      val __isSubscription : Boolean
      // containsKey is checked first because getBoolean alone would return false for a missing key
      // and hide its absence.
      if (bundle.containsKey("isSubscription")) {
        __isSubscription = bundle.getBoolean("isSubscription")
      } else {
        throw IllegalArgumentException("Required argument \"isSubscription\" is missing and does not have an android:defaultValue")
      }
      return AddEmailFragmentArgs(__number, __isSubscription)
    }
  }
}
