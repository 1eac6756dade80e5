/*
 * Handles the dialogue attachment popup: the camera item logs an analytics event, then asks for
 * the camera permission through the fragment's launcher, and the gallery item hands off to the
 * view model.
 */
package com.dorvorio.onphone.ui.fragment

import android.Manifest
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import com.dorvorio.onphone.R
import com.dorvorio.onphone.domain.analytic.Type
import com.dorvorio.onphone.domain.analytic.event.ContentForSendingClicked

class DialogueMenuItemClickListener(private val fragment: DialogueFragment) :
    PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_dlg_camera -> {
                with(fragment.tracker) {
                    log(
                        ContentForSendingClicked.apply {
                            content = Type.Pdf
                        }
                    )
                }
                fragment.cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
            R.id.action_dlg_gallery -> fragment.viewModel.getPhotoFromGallery()
        }
        // Returns true for every item, including ids that match neither branch, so the click is
        // always reported as consumed.
        return true
    }
}
