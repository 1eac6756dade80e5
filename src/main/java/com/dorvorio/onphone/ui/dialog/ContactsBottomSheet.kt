/*
 * Shows the contacts screen inside a bottom sheet that cannot be dragged and is backed by a
 * Koin-provided view model. On each start, if the phone-contacts tab is selected, it either loads
 * contacts or dispatches a permission request through the app state actions when the contacts
 * permission is missing. Once the view exists, view-model events are collected for the view's
 * lifetime, the sheet behavior is configured and showing is deferred to a posted runnable.
 */
package com.dorvorio.onphone.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.compose.content
import androidx.lifecycle.lifecycleScope
import com.dorvorio.onphone.R
import com.dorvorio.onphone.data.repository.Permission
import com.dorvorio.onphone.data.state.AppStateActions
import com.dorvorio.onphone.ui.compose.OnPhoneTheme
import com.dorvorio.onphone.ui.screen.ContactsScreen
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.isPermissionMissing
import com.dorvorio.onphone.viewmodel.ContactsViewModelV2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContactsBottomSheet : BottomSheetDialogFragment() {

    private val viewModel: ContactsViewModelV2 by viewModel()

    /**
     * Lazy because the dialog only exists after the fragment creates it, so this must not be read
     * before then or the cast fails.
     */
    private val behavior by lazy {
        (dialog as BottomSheetDialog).behavior
    }

    // Bottom sheet dialog style resource
    override fun getTheme(): Int = R.style.AppTheme_BottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return content {
            OnPhoneTheme(false, false) {
                ContactsScreen(viewModel = viewModel, onDismiss = {
                    dismiss()
                })
            }
        }
    }

    /**
     * Runs on every start, so coming back from a permission prompt checks the status again and
     * loads contacts if it is now granted.
     */
    override fun onStart() {
        super.onStart()
        if (viewModel.selectedTab.value == ContactsViewModelV2.ContactsTab.PHONE_CONTACTS) {
            val permissionStatus = viewModel.permissionRepository.checkStatus(Permission.CONTACTS)
            if (!permissionStatus.isPermissionMissing()) {
                viewModel.loadContacts()
            } else {
                viewModel.appStateActions.dispatch(AppStateActions.RequestPermission(permissionStatus.permission))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to the view lifecycle scope, so collection stops when the view is destroyed and
        // begins again with the next view.
        viewModel.events.collectIn(
            viewLifecycleOwner.lifecycleScope,
            ValidationPayload(this)
        )

        // Dragging and fit-to-contents are turned off, and the collapsed state is skipped, so the
        // sheet does not rest at a partial height.
        behavior.isDraggable = false
        behavior.isFitToContents = false
        behavior.skipCollapsed = true

        // Deferred with post, so ShowSheetRunnable runs on a later main-thread pass instead of
        // during view creation.
        view.post(ShowSheetRunnable(this))
    }


}
