/*
 * Rebuilds the number screen's arguments from a Bundle, and every one of countryCode, number and
 * clientTokens is required.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import android.os.Bundle
import androidx.navigation.NavArgs

data class SocialNetworkNumberFragmentArgs(
  val countryCode: String,
  val number: String,
  val clientTokens: Array<String>
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SocialNetworkNumberFragmentArgs {
      bundle.classLoader = SocialNetworkNumberFragmentArgs::class.java.classLoader
      val countryCode = bundle.getString("countryCode")
          ?: throw IllegalArgumentException("Required argument \"countryCode\" is missing or null")
      val number = bundle.getString("number")
          ?: throw IllegalArgumentException("Required argument \"number\" is missing or null")
      // A missing key and a stored null both throw. An empty array passes, and so do empty strings
      // for the two keys above.
      val clientTokens = bundle.getStringArray("clientTokens")
          ?: throw IllegalArgumentException("Required argument \"clientTokens\" is missing or null")
      return SocialNetworkNumberFragmentArgs(countryCode, number, clientTokens)
    }
  }
}
