/*
 * Defines the navigation action from the new number selection screen to the number selection
 * screen, carrying isoCode, the types array and serviceName in its Bundle.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.solvidor.chat.R
import com.dorvorio.onphone.domain.model.response.CountryNumberType

class SelectNewNumberFragmentDirections private constructor() {
  public companion object

  data class ToSelectNumberAction(
    val isoCode: String,
    val types: Array<CountryNumberType>,
    val serviceName: String,
  ) : NavDirections {
    override val actionId: Int = R.id.action_selectNewNumberFragment_to_selectNumberFragment

    @Suppress("UNCHECKED_CAST")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("isoCode", this.isoCode)
        // The cast needs CountryNumberType to be a Parcelable subtype.
        result.putParcelableArray("types", this.types as Array<Parcelable>)
        result.putString("serviceName", this.serviceName)
        return result
      }

    /**
     * contentToString prints the array's elements rather than its identity.
     */
    override fun toString(): String =
        "ActionSelectNewNumberFragmentToSelectNumberFragment(isoCode=$isoCode, types=${types.contentToString()}, serviceName=$serviceName)"
  }
}
