/*
 * Dispatches settings clicks by id. Id 0 logs a close and pops the back stack. Id 1 forwards the
 * call recorder click to the view model. Any other id logs a support click and forwards it.
 */
package com.dorvorio.onphone.ui.fragment.main

import android.view.View
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.event.CloseButtonClicked
import com.dorvorio.onphone.domain.analytic.event.SupportSettingsClicked

class SettingsClickListener(private val fragment: SettingsFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> {
                with(fragment) {
                    // The event's place is set to Settings just before it is logged.
                    analyticTracker.log(CloseButtonClicked.apply { place = Place.Settings })

                    fragment.popBackStack()
                }
            }

            1 -> {
                fragment.viewModel.onCallRecorderClick()
            }

            else -> {
                with(fragment) {
                    analyticTracker.log(SupportSettingsClicked)

                    viewModel.onSupportClick()
                }
            }
        }
    }
}
