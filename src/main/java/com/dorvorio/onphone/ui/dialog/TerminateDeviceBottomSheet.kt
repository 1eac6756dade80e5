/*
 * Bottom sheet that offers two actions for a device: terminate it or log out. Each click stores
 * its option index in selectedIndex, passes it to onSelected and dismisses the sheet, so the
 * caller tells the actions apart by the number alone.
 */
package com.dorvorio.onphone.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.TerminateDeviceBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class TerminateDeviceBottomSheet : BottomSheetDialogFragment() {

    private var binding: TerminateDeviceBinding? = null
    /**
     * 0 means terminate and 1 means log out, matching the click handlers. It stays 0 until a
     * choice is made, so reading it before any click looks like terminate.
     */
    var selectedIndex: Int = 0
    /**
     * Caller-set handler; the default no-op drops the choice, and the field is not kept if the
     * fragment is recreated.
     */
    var onSelected: (Int) -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val localBinding = TerminateDeviceBinding.inflate(inflater)
        binding = localBinding
        return localBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        binding.textTerminate.setOnClickListener { onSelectClick(0) }//terminate device
        binding.textLogOut.setOnClickListener { onSelectClick(1) } //log out
    }

    private fun onSelectClick(selectedOption: Int) {
        // The index is stored before the callback, so onSelected can read either its argument or
        // selectedIndex; e.g. tapping log out sets it to 1, calls onSelected(1), then dismisses.
        selectedIndex = selectedOption
        onSelected(selectedIndex)
        dismiss()
    }

    override fun getTheme() = R.style.BottomSheetDialogThemeAlt
}
