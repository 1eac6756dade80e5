/*
 * Routes a click to one of several screens by casting the untyped target according to the integer
 * action. Each action must be paired with the matching target type, or the cast throws
 * ClassCastException. Depending on the action, the listener opens app settings, navigates on from
 * the developer menu or the pricing screen, dismisses the goals dialog, logs and leaves the
 * video-calls promo, or stops voicemail playback.
 */
package com.dorvorio.onphone.ui.fragment

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.analytic.Place
import com.dorvorio.onphone.domain.analytic.event.TryNowButtonClicked
import com.dorvorio.onphone.utils.extensions.getNavController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.openAppSettings

internal class FragmentClickListener(
    private val target: Any,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when(action) {
            0 -> (target as FragmentActivity).openAppSettings()
            1 -> (target as DeveloperMenuFragment).getNavController().navigateSafely(R.id.action_developerMenuFragment_to_communicationFragment)
            // The safe call skips dismissal when dialog is null.
            2 -> (target as GoalsFragment).dialog?.dismiss()
            3 -> (target as PricingFragment).findNavController().navigateSafely(R.id.action_pricingFragment_to_top_up_dest)
            4 -> (target as VideoCallsPromoFragment).run {
                // The place is set on the event object before logging, and navigation to the tabs
                // screen follows with no AuthInfo.
                analyticTracker.log(TryNowButtonClicked.apply {
                    place = Place.NewVideoCalls
                })
                navigateSafely(findNavController(), VideoCallsPromoFragmentDirections.ActionVideoCallsPromoFragmentToTabsFragment(null))
            }
            else -> (target as VoicemailFragment).viewModel.stopMediaPlayer()
        }
    }
}
