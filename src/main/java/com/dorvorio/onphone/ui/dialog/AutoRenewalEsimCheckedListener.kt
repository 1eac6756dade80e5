package com.dorvorio.onphone.ui.dialog

import android.widget.RadioGroup
import com.solvidor.chat.R

class AutoRenewalEsimCheckedListener(private val dialog: AutoRenewalEsimDialog) :
    RadioGroup.OnCheckedChangeListener
{
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Changes are ignored while initialSelectionPending is true, so setting the initial check
        // does not call onSelected. Ids not listed below make no call.
        if (!dialog.initialSelectionPending)
            when (checkedId) {
                R.id.rbtn_10_dollar -> {
                    dialog.onSelected(50)
                }
                R.id.rbtn_25_dollar -> {
                    dialog.onSelected(500)
                }
                R.id.rbtn_50_dollar -> {
                    dialog.onSelected(250)
                }
            }
    }
}
