/*
 * Rebuilds the arguments of the country and social network selection screen from a Bundle,
 * checking each key in turn and throwing IllegalArgumentException on the first one that breaks its
 * rule.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import android.os.Bundle
import androidx.navigation.NavArgs

public data class SelectCountrySocialNetworkFragmentArgs(
  public val serviceName: String,
  public val isAuth: Boolean,
  public val query: String?,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SelectCountrySocialNetworkFragmentArgs {
      bundle.setClassLoader(SelectCountrySocialNetworkFragmentArgs::class.java.classLoader)
      val __serviceName : String?
      if (bundle.containsKey("serviceName")) {
        __serviceName = bundle.getString("serviceName")
        // serviceName must be both present and non-null; a key mapped to null fails here rather
        // than being passed on.
        if (__serviceName == null) {
          throw IllegalArgumentException("Argument \"serviceName\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"serviceName\" is missing and does not have an android:defaultValue")
      }
      val __isAuth : Boolean
      if (bundle.containsKey("isAuth")) {
        __isAuth = bundle.getBoolean("isAuth")
      } else {
        throw IllegalArgumentException("Required argument \"isAuth\" is missing and does not have an android:defaultValue")
      }
      // query is looser: the key must exist but its value may be null, so a Bundle holding
      // query=null yields query == null, while a Bundle without the key throws.
      val __query : String?
      if (bundle.containsKey("query")) {
        __query = bundle.getString("query")
      } else {
        throw IllegalArgumentException("Required argument \"query\" is missing and does not have an android:defaultValue")
      }
      return SelectCountrySocialNetworkFragmentArgs(__serviceName, __isAuth, __query)
    }
  }
}
