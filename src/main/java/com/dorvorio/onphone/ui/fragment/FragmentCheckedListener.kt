/*
 * Routes switch changes by type to one of two fragments. The stored BaseFragment is cast to the
 * class each branch expects, so a type paired with the wrong fragment throws ClassCastException.
 * Types 0 to 2 act on DeveloperMenuFragment: 0 switches server mode, 1 sets the debug toggle and 2
 * sets the show-provider flag. Any other type updates the video call's devices state.
 */
package com.dorvorio.onphone.ui.fragment

import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import com.dorvorio.onphone.domain.model.call.CameraType
import com.dorvorio.onphone.ui.fragment.abstraction.BaseFragment
import kotlinx.coroutines.launch

class FragmentCheckedListener(val fragment: BaseFragment, val type:Int) :  CompoundButton.OnCheckedChangeListener  {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (type) {
            0 -> {
                (fragment as DeveloperMenuFragment).apply {
                    // The job runs in the view lifecycle scope, which is cancelled when the
                    // fragment's view is destroyed.
                    viewLifecycleOwner.lifecycleScope.launch { switchServerMode(isChecked) }
                }
            }
            1 -> {
                (fragment as DeveloperMenuFragment).apply {
                    debugSettings.setToggleEnabled(isChecked)
                }
            }
            2 -> {
                (fragment as DeveloperMenuFragment).apply {
                    setShowProvider(isChecked)
                }
            }
            else -> {
                (fragment as VideoCallFragment).apply {
                    viewModel.apply {
                        // Checked disables the camera and unchecked selects the front camera; copy
                        // keeps every other field of the current devices state.
                        videoCallServiceManager.updateDevicesState(
                            devicesState.value.copy(cameraType = if (isChecked) CameraType.Disabled else CameraType.Front)
                        )
                    }
                }
            }
        }
    }
}
