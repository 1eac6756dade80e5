/*
 * One click listener shared by many screens. The kind number given at construction picks both the
 * action and the type the owner is cast to, so a mismatched owner throws ClassCastException on
 * click. Branches dismiss dialogs, toggle playback, request a battery-optimization exemption, open
 * a time picker or navigate, and any kind above 8 falls through to the start-up branch.
 */
package com.dorvorio.onphone.ui.fragment

import android.app.TimePickerDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.AppNavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.analytic.event.GetStartedButtonClicked
import com.dorvorio.onphone.utils.extensions.navigateSafely

class ClickDispatcher(private val owner: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> { val d = owner as AlertDialog; d.dismiss() }
            1 -> { val f = owner as ToggleCallRecFragment
        with(f.viewModel) {
            // Nothing happens until a playing state exists. The flag is inverted: resuming starts
            // the player, pausing pauses it and cancels the playback job, and the copied state
            // then carries the new flag.
            playingState.value?.let {
                val isPlaying = !it.isPlaying
                if (isPlaying) startMediaPlayer() else {
                    mediaPlayer?.pause()
                    playbackJob?.cancel()
                }
                playingState.value = it.copy(isPlaying = isPlaying)
            }
        }
     }
            2 -> { val f = owner as VideoCallFragment
        f.linkExpiredDialog.dismiss()
     }
            3 -> { val f = owner as BatteryOptimizationFragment
        try {
            val context = f.requireContext()
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            // The request goes out only while the app is not yet exempt. If no activity handles
            // it, the exception is caught and only its stack trace is printed.
            if (!powerManager.isIgnoringBatteryOptimizations(context.packageName)) {
                val intent = Intent(
                    Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                    Uri.parse("package:${context.packageName}")
                )
                context.startActivity(intent)
            }
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
     }
            4 -> { val f = owner as BusinessHoursSettingsFragment
        // The picker opens on today's end time in 24-hour mode, and EndTimeSetListener receives
        // the chosen value.
        TimePickerDialog(
     f.requireContext(),
     EndTimeSetListener(f), f.todayHours.toHours, f.todayHours.toMinutes, true
 ).show()
     }
            5 -> { val f = owner as DeveloperMenuFragment
        navigateSafely(f.findNavController(), AppNavDirections.AddEmailAction("+123456789", false))
     }
            6 -> { val f = owner as PricingFragment
        // This branch and FragmentClickHandler kind 3 open the same country picker and differ only
        // in the pendingCountry value they leave behind.
        f.pendingCountry = true
 navigateSafely(f.findNavController(), PricingFragmentDirections.ActionPricingFragmentToSelectCountryFragment(null))
     }
            7 -> { val f = owner as QrCodeScanFragment
        f.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example")))
     }
            8 -> { val f = owner as SelectCallNumberFragment
        f.viewModel.selectNumber()
     }
            else -> { val f = owner as StartUpFragment
        f.analyticTracker.log(GetStartedButtonClicked.apply {
            bloggerLink = f.appPrefs.isBloggerLink
        })
        navigateSafely(f.findNavController(), ActionOnlyNavDirections(R.id.action_startUpFragment_to_usageOptionsFragment))
     }
        }
    }
}
