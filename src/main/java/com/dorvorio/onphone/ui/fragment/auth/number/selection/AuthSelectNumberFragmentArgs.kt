/*
 * Rebuilds the number selection screen's arguments from a Bundle, checking that each of the three
 * keys written by CountryNavigationAction is present and non-null. A missing key or a null value
 * throws IllegalArgumentException naming that key. The keys are checked in the order isoCode,
 * types, serviceName, so only the first failing key is reported.
 */
package com.dorvorio.onphone.ui.fragment.auth.number.selection

import android.os.Bundle
import androidx.navigation.NavArgs
import com.dorvorio.onphone.domain.model.response.CountryNumberType

public data class AuthSelectNumberFragmentArgs(
  public val isoCode: String,
  public val types: Array<CountryNumberType>,
  public val serviceName: String,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): AuthSelectNumberFragmentArgs {
      // Setting the class loader lets the Bundle unparcel CountryNumberType items using the app's
      // own classes.
      bundle.setClassLoader(AuthSelectNumberFragmentArgs::class.java.classLoader)
      val __isoCode : String?
      if (bundle.containsKey("isoCode")) {
        __isoCode = bundle.getString("isoCode")
        if (__isoCode == null) {
          throw IllegalArgumentException("Argument \"isoCode\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"isoCode\" is missing and does not have an android:defaultValue")
      }
      val __types : Array<CountryNumberType>?
      if (bundle.containsKey("types")) {
        val __typesParcelableArray = bundle.getParcelableArray("types")
        if (__typesParcelableArray != null) {
          @Suppress("UNCHECKED_CAST")
          __types = Array(__typesParcelableArray.size)
              { __typesIndex -> __typesParcelableArray[__typesIndex] as
                  CountryNumberType }
        } else {
          throw IllegalArgumentException("Argument \"types\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"types\" is missing and does not have an android:defaultValue")
      }
      val __serviceName : String?
      if (bundle.containsKey("serviceName")) {
        __serviceName = bundle.getString("serviceName")
        if (__serviceName == null) {
          throw IllegalArgumentException("Argument \"serviceName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"serviceName\" is missing and does not have an android:defaultValue")
      }
      return AuthSelectNumberFragmentArgs(__isoCode, __types, __serviceName)
    }
  }
}
