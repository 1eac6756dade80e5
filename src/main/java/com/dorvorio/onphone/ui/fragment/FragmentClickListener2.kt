/*
 * Dispatches clicks by type to one of seven fragments. The stored BaseFragment is cast per branch,
 * so a type that does not match its fragment throws ClassCastException. Each branch does one UI
 * action: resume QR scanning after the error dialog, open a battery settings screen, pick a
 * business-hours start time, check in, open a web page, return an image-preview result, or close
 * the rename dialog.
 */
package com.dorvorio.onphone.ui.fragment

import android.app.TimePickerDialog
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment

class FragmentClickListener2(val fragment: BaseFragment, val type: Int) : View.OnClickListener  {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                (fragment as QrCodeScanFragment).apply {
                    // The error dialog is closed first; then isScanning is reset and the camera
                    // preview restarted so scanning can resume.
                    dialog.dismiss()
                    isScanning = false
                    codeScanner.startPreview()
                }
            }
            1 -> {
                (fragment as BatteryOptimizationFragment).apply {
                    try {
                        // Samsung devices get a vendor battery screen whose package differs on
                        // versions newer than N, and other manufacturers go straight to the
                        // general settings screen.
                        if (Build.MANUFACTURER == "samsung") {
                            val intent = Intent()
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                                intent.component = ComponentName(
                                    "com.samsung.android.lool",
                                    "com.samsung.android.sm.ui.battery.BatteryActivity"
                                )
                            } else {
                                intent.component = ComponentName(
                                    "com.samsung.android.sm",
                                    "com.samsung.android.sm.ui.battery.BatteryActivity"
                                )
                            }
                            startActivity(intent)
                        } else {
                            startActivity(Intent(Settings.ACTION_SETTINGS))
                        }
                    } catch (anfe: ActivityNotFoundException) {
                        // If the Samsung battery activity does not exist on the device,
                        // startActivity throws ActivityNotFoundException and the general settings
                        // screen opens instead.
                        startActivity(Intent(Settings.ACTION_SETTINGS))
                    }
                }
            }
            2 -> {
                (fragment as BusinessHoursSettingsFragment).apply {
                    // The picker starts at today's opening hour and minute in 24-hour mode, and
                    // StartTimeSetListener receives the chosen time.
                    TimePickerDialog(
                        requireContext(),
                        StartTimeSetListener(fragment),
                        todayHours.fromHours, todayHours.fromMinutes, true
                    ).show()
                }
            }
            3 -> {
                (fragment as CheckInFragment).apply {
                    viewModel.checkIn()
                }
            }
            4 -> {
                (fragment as DeviceDataAndStorageFragment).apply {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://website.example")))
                }
            }
            5 -> {
                (fragment as ImagePreviewFragment).apply {
                    // The result is set before popBackStack, so it is already in place when the
                    // previous screen resumes.
                    com.melbevex.sdk.internal.messaging.NavigationResult.setForPreviousScreen(fragment, "image_preview_result_result_country", true)
                    fragment.popBackStack()
                }
            }
            else -> {
                (fragment as SelectCallNumberFragment).apply {
                    // The safe call does nothing when no rename dialog exists.
                    renameDialog?.dismiss()
                }
            }
        }
    }
}
