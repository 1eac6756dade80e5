/*
 * Shows NotificationDialog in a bottom-aligned dialog that the user cannot cancel, and turns each
 * direction emitted by the view model into a navigation call. The view model comes from
 * activityViewModels, so it is shared at activity scope and outlives this dialog. Events are
 * collected only while the view is resumed.
 */
package com.dorvorio.onphone.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.compose.content
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.dorvorio.onphone.R
import com.dorvorio.onphone.ui.compose.OnPhoneTheme
import com.dorvorio.onphone.utils.extensions.setWindowGravity
import com.dorvorio.onphone.viewmodel.NotificationDialogViewModel
import kotlinx.coroutines.launch

class NotificationDialogFragment : DialogFragment() {

    private val viewModel: NotificationDialogViewModel by activityViewModels()

    override fun getTheme(): Int {
        return R.style.DialogThemeTransparent
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = content {
        OnPhoneTheme {
            NotificationDialog(viewModel = viewModel)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        dialog?.setWindowGravity(Gravity.BOTTOM)
        // Setting this on an existing Dialog also applies it to that Dialog, so back presses and
        // outside touches are blocked from here on.
        this.isCancelable = false

        val eventFlow = viewModel.eventFlow
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Each emitted direction goes to the NavController found from this fragment. A
                // direction emitted while the view is not resumed is only handled if the flow
                // replays it.
                eventFlow.collect { direction ->
                    findNavController().navigate(direction)
                }
            }
        }
    }
}
