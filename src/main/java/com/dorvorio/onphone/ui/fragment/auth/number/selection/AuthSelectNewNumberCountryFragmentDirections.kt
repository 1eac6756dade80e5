/*
 * Builds the navigation action that moves from the country selection screen to the number
 * selection screen, carrying an ISO code, an array of number types and a service name. The
 * arguments getter writes these three values into a Bundle under fixed keys, and
 * AuthSelectNumberFragmentArgs.fromBundle reads them back under the same names.
 */
package com.dorvorio.onphone.ui.fragment.auth.number.selection

import android.os.Bundle
import androidx.navigation.NavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.model.response.CountryNumberType

class AuthSelectNewNumberCountryFragmentDirections private constructor() {
    public class CountryNavigationAction(
      public val isoCode: String,
      public val types: Array<CountryNumberType>,
      public val serviceName: String,
    ) : NavDirections {
      public override val actionId: Int =
          R.id.action_authSelectNewNumberCountryFragment_to_authSelectNumberFragment

      public override val arguments: Bundle
        get() {
          // A new Bundle is built on every read of arguments, so changes made to a returned Bundle
          // do not carry back into the action.
          val result = Bundle()
          result.putString("isoCode", this.isoCode)
          result.putParcelableArray("types", this.types)
          result.putString("serviceName", this.serviceName)
          return result
        }

      public override fun toString(): String =
          "ActionAuthSelectNewNumberCountryFragmentToAuthSelectNumberFragment(isoCode=${isoCode}, types=${types.contentToString()}, serviceName=${serviceName})"

      public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CountryNavigationAction) return false
        if (this.isoCode != other.isoCode) return false
        // Arrays compare by identity with !=, so contentEquals makes two actions with equal type
        // elements count as equal; hashCode matches this through contentHashCode.
        if (!this.types.contentEquals(other.types)) return false
        if (this.serviceName != other.serviceName) return false
        return true
      }

      public override fun hashCode(): Int {
        var result = isoCode.hashCode()
        result = 31 * result + types.contentHashCode()
        result = 31 * result + serviceName.hashCode()
        return result
      }
    }

  public companion object
}
