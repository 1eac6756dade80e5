/*
 * Wraps the pricing-to-country-selection action. Each read of arguments builds a new Bundle with
 * an excludeCountry entry, which holds null when nothing is excluded, as both click listeners
 * pass.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R

class PricingFragmentDirections private constructor() {
  data class ActionPricingFragmentToSelectCountryFragment(
    public val excludeCountry: String? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.action_pricingFragment_to_selectCountryFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("excludeCountry", this.excludeCountry)
        return result
      }
  }

  public companion object
}
