/*
 * Writes each checkbox change back into the item's selected flag, then tells the item's listener
 * the country code and new state.
 */
package com.dorvorio.onphone.ui.list.item

import android.widget.CompoundButton

class SelectedChangeListener(private val item: EsimAddCountryItem) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        with(item) {
            selected = isChecked
            selectedListener.invoke(countryCode, isChecked)
        }
    }
}
