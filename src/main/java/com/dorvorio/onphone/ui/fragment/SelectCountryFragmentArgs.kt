/*
 * Rebuilds the optional country-exclusion argument from a Bundle. A missing key and a stored null
 * both give null, the same as the constructor default.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class SelectCountryFragmentArgs(
  val excludeCountry: String? = null
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SelectCountryFragmentArgs {
      bundle.classLoader = SelectCountryFragmentArgs::class.java.classLoader
      val __excludeCountry : String?
      if (bundle.containsKey("excludeCountry")) {
        __excludeCountry = bundle.getString("excludeCountry")
      } else {
        __excludeCountry = null
      }
      return SelectCountryFragmentArgs(__excludeCountry)
    }
  }
}
