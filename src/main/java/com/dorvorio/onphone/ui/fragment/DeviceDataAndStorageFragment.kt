/*
 * Renders the device and storage settings screen from a view model: a retention label, the current
 * device card, the list of other devices and a progress dialog. Its three buttons open a screen or
 * a bottom sheet, and each sheet's choice first dismisses the sheet and then calls the view model.
 * Device rows reach the view model through its event flow, which opens a terminate sheet carrying
 * the tapped device id. The view binding exists only between onCreateView and onDestroyView, so
 * every view access in onViewCreated uses the local copy taken at its start.
 */
package com.dorvorio.onphone.ui.fragment

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.FragmentDeviceDataAndStorageBinding
import com.dorvorio.onphone.ui.dialog.IfInactiveForBottomSheet
import com.dorvorio.onphone.ui.dialog.TerminateAllOtherSessionsBottomSheet
import com.dorvorio.onphone.ui.dialog.TerminateDeviceBottomSheet
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import com.dorvorio.onphone.ui.view.PrivacyClickableSpan
import com.dorvorio.onphone.utils.bindingadapter.RecyclerBindingAdapters
import com.dorvorio.onphone.utils.dialogLifecycleDelegate
import com.dorvorio.onphone.utils.extensions.applyInsets
import com.dorvorio.onphone.utils.extensions.collectIn
import com.dorvorio.onphone.utils.extensions.createProgressDialog
import com.dorvorio.onphone.utils.extensions.makeClickableSpan
import com.dorvorio.onphone.utils.extensions.navController
import com.dorvorio.onphone.utils.extensions.navigateSafely
import com.dorvorio.onphone.utils.extensions.setTimeoutClickListener
import com.dorvorio.onphone.viewmodel.DeviceDataAndStorageViewModel
import com.dorvorio.onphone.viewmodel.SharedDeviceDataResultViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shows the current device, the list of connected devices and the data retention setting.
 */
class DeviceDataAndStorageFragment : BaseFragment() {

    override fun shouldShowNavigationIcon(): Boolean = true

    override fun getToolbar(): Toolbar? = binding?.toolbar

    /**
     * Non-null only between onCreateView and onDestroyView, so getToolbar returns null outside
     * that span.
     */
    private var binding: FragmentDeviceDataAndStorageBinding? = null
    private val viewModel by viewModel<DeviceDataAndStorageViewModel>()
    private val sharedViewModel by activityViewModels<SharedDeviceDataResultViewModel>()

    /**
     * Built by createProgressDialog through dialogLifecycleDelegate, which is also given dismiss
     * as the dialog's cleanup.
     */
    private val progressDialog: AlertDialog by dialogLifecycleDelegate(
        { createProgressDialog() },
        { it.dismiss() },
    )

    companion object {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val b = FragmentDeviceDataAndStorageBinding.inflate(inflater, container, false)
        binding = b
        // forces the lazy view model to be created
        viewModel
        // Lets data-binding expressions in the layout observe LiveData under the view's lifecycle
        // rather than the fragment's.
        b.lifecycleOwner = viewLifecycleOwner
        b.root.applyInsets()
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter before the binding is dropped, so the list and its adapter stop
        // referencing each other once the view is gone.
        binding?.rvDevices?.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
        // With no binding the method stops here, so none of the click listeners or observers below
        // are registered.
        val b = binding ?: return

        // The policy text is substituted into the full sentence, and makeClickableSpan then marks
        // that same substring as the link; a tap is handed to PrivacyClickableSpan.
        val policyText = getString(R.string.menu_Ifcategory_institual_policy)
        val linkString = getString(
            R.string.menu_device_data_storage_institual_policy,
            policyText,
        )
        b.linkText.apply {
            // Without this movement method the clickable span would not receive taps.
            movementMethod = LinkMovementMethod.getInstance()
            setText(
                makeClickableSpan(
                    linkString,
                    policyText,
                    requireContext().getColor(R.color.colorTextLink),
                    listener = { PrivacyClickableSpan(requireContext()).onClick(it) },
                ),
                TextView.BufferType.SPANNABLE,
            )
        }

        b.settingsButton.setTimeoutClickListener(3000) {
            navController().navigateSafely(ActionOnlyNavDirections(R.id.privacyControlsFragment))
        }

        b.inactiveButton.setTimeoutClickListener(3000) {
            IfInactiveForBottomSheet().apply {
                // The sheet's selected value goes straight to the view model as the lifetime in
                // days, after the sheet has been dismissed.
                onSelected = {
                    dismiss()
                    viewModel.updateDevicesLifetimeInDays(it)
                }
            }.show(childFragmentManager, null)
        }

        b.terminateButton.setTimeoutClickListener(3000) {
            TerminateAllOtherSessionsBottomSheet().apply {
                onSelected = {
                    dismiss()
                    viewModel.terminateAllOtherSessions()
                }
            }.show(childFragmentManager, null)
        }

        // Every true shows the shared dialog and every false dismisses it, so overlapping loads
        // are not counted.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) progressDialog.show()
            else progressDialog.dismiss()
        }

        // Only 7, 30, 90 and 180 have their own labels; any other value, for example 14, shows the
        // generic subtitle.
        viewModel.lifetimeInDaysLive.observe(viewLifecycleOwner) { days ->
            val label = when (days) {
                7 -> R.string.menu_device_data_storage_setting_aweek
                30 -> R.string.menu_data_analytics_keep_data_for_one_month
                90 -> R.string.menu_data_analytics_keep_data_for_three_month
                180 -> R.string.menu_data_analytics_keep_data_for_six_month
                else -> R.string.menu_device_data_storage_subtitle
            }
            b.retentionText.text = getString(label)
        }

        // A null device changes nothing, so the card stays as it was; it becomes visible, with the
        // placeholder hidden, once a device arrives.
        viewModel.currentDeviceLive.observe(viewLifecycleOwner) { device ->
            if (device != null) {
                b.deviceItem.container.visibility = View.VISIBLE
                b.deviceItem.deviceName.text = device.name ?: getString(R.string.empty_value)
                b.deviceItem.deviceType.text = device.type
                // The type is compared ignoring case, so "IOS" gets the iPhone icon and "Android"
                // the Android icon; any other type gets the other icon.
                val iconRes = when {
                    device.type.equals("ios", true) -> R.drawable.ic_iphone
                    device.type.equals("android", true) -> R.drawable.ic_android
                    else -> R.drawable.ic_not_android
                }
                b.deviceItem.deviceIcon.setImageResource(iconRes)
                b.deviceItem.placeholder.visibility = View.GONE
            }
        }

        viewModel.deviceItemsLive.observe(viewLifecycleOwner) { devices ->
            RecyclerBindingAdapters.bindItems(b.rvDevices, devices)
        }

        // Collection runs in the view lifecycle scope, and every event except a request for the
        // terminate device dialog is ignored.
        viewModel.eventsFlow.collectIn(
            viewLifecycleOwner.lifecycleScope,
        ) { event ->
            if (event !is DeviceDataAndStorageViewModel.ViewEvent.ToTerminateDeviceDialog) return@collectIn
            TerminateDeviceBottomSheet().apply {
                // The sheet is closed before the tapped row's device id is passed to the view model.
                onSelected = {
                    dismiss()
                    viewModel.terminateSession(event.id)
                }
            }.show(childFragmentManager, null)
        }

        sharedViewModel.deviceDataResultFlow.collectIn(viewLifecycleOwner.lifecycleScope) { }
    }
}
