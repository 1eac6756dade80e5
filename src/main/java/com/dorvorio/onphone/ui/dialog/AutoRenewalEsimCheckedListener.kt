/*
 * Maps the three radio buttons of the auto-renewal dialog to fixed values passed to onSelected:
 * radio_one gives 50, radio_two gives 500, radio_three gives 250.
 */
package com.dorvorio.onphone.ui.dialog

import android.widget.RadioGroup
import com.dorvorio.onphone.R

class AutoRenewalEsimCheckedListener(private val dialog: AutoRenewalEsimDialog) :
    RadioGroup.OnCheckedChangeListener
{
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Changes are ignored while the dialog reports an initial selection pending. Any other id
        // is ignored too.
        if (!dialog.initialSelectionPending)
            when (checkedId) {
                R.id.radio_one -> {
                    dialog.onSelected(50)
                }
                R.id.radio_two -> {
                    dialog.onSelected(500)
                }
                R.id.radio_three -> {
                    dialog.onSelected(250)
                }
            }
    }
}
