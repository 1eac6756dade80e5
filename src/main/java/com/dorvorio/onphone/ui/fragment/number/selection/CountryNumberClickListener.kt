/*
 * Handles a click by closing its dialog and opening number selection for one country. It passes
 * the country code, that country's number types as an array, and an empty string as the third
 * argument.
 */
package com.dorvorio.onphone.ui.fragment.number.selection

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.domain.model.response.CountryNumberType
import com.dorvorio.onphone.utils.extensions.navigateSafely

class CountryNumberClickListener(
    private val dialog: AlertDialog,
    private val countryCode: String,
    private val countryNumberTypes: List<CountryNumberType>,
    private val fragment: GetNumberFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        // Navigation arguments take an array, so the list is copied into one. Later changes to the
        // list do not reach the destination.
        val typesArray = countryNumberTypes.toTypedArray()
        val action =
            NumberSelectionDirections.ActionToSelectNumberFragment(countryCode, typesArray, "")
        navigateSafely(fragment.findNavController(), action)
    }
}
