/*
 * Holds the one navigation action from the country and social network selection screen along
 * action_selectCountrySocialNetworkFragment_to_authSelectNumberFragment, packing isoCode, the
 * types array and serviceName into a Bundle under those key names.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.solvidor.chat.R
import com.dorvorio.onphone.domain.model.response.CountryNumberType

class SelectCountrySocialNetworkDirections private constructor() {
  public companion object

  data class ToAuthSelectNumberAction(
    val isoCode: String,
    val types: Array<CountryNumberType>,
    val serviceName: String,
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_selectCountrySocialNetworkFragment_to_authSelectNumberFragment

    @Suppress("UNCHECKED_CAST")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("isoCode", this.isoCode)
        // The array cast needs CountryNumberType to be a Parcelable subtype, or it fails when
        // arguments is read.
        result.putParcelableArray("types", this.types as Array<Parcelable>)
        result.putString("serviceName", this.serviceName)
        return result
      }

    override fun toString(): String =
        "ActionSelectCountrySocialNetworkFragmentToAuthSelectNumberFragment(isoCode=$isoCode, types=${types.contentToString()}, serviceName=$serviceName)"
  }
}
