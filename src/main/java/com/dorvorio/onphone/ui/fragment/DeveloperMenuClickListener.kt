/*
 * Handles two developer-menu buttons by type: 0 opens the call wake-up activity with a fixed
 * number in "extra_number", and any other value clears the fragment's dev logs and empties the
 * logs text.
 */
package com.dorvorio.onphone.ui.fragment

import android.content.Intent
import android.view.View
import com.dorvorio.onphone.ui.activity.CallWakeUpActivity

class DeveloperMenuClickListener(val fragment: DeveloperMenuFragment, val type: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                fragment.startActivity(Intent(fragment.context, CallWakeUpActivity::class.java).apply {
                    putExtra("extra_number", "+15550100000")
                })
            }
            else -> {
                fragment.devLogs.clear()
                fragment.binding.logsText.setText("")
            }
        }
    }
}
