/*
 * Copies each checked-state change of a checkbox into its owning DocumentAddInformationItem, which
 * reads it back on the next bind.
 */
package com.dorvorio.onphone.ui.list.item

import android.widget.CompoundButton

class DocumentCheckedChangeListener(
    private val owner: DocumentAddInformationItem,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        owner.isChecked = isChecked
    }
}
