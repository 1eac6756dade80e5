/*
 * Case 0 closes the fragment's dialog; any other index resets permissionRequested and asks for the
 * camera permission through the fragment's launcher.
 */
package com.dorvorio.onphone.ui.fragment

import android.Manifest
import android.view.View

class SupportDialogueButtonClickListener(
    private val fragment: SupportDialogueFragment,
    private val caseIndex: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (caseIndex) {
            0 -> fragment.dialog.dismiss()
            else -> {
                fragment.permissionRequested = false
                fragment.cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }
}
