/*
 * Holds the number screen's single navigation action, which carries no arguments; the private
 * constructor leaves only the companion factory.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R

class SocialNetworkNumberFragmentDirections private constructor() {
  companion object {
    fun actionPassportScaningFragment2ToNewNumberCongratsFragment2(): NavDirections =
        ActionOnlyNavDirections(R.id.action_passportScaningFragment2_to_newNumberCongratsFragment2)
  }
}
