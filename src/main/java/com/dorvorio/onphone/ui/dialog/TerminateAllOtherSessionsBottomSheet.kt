/*
 * Bottom sheet that asks the user to confirm ending all other sessions. Confirm calls the
 * caller-set onSelected and then dismisses; cancel only dismisses, so onSelected never fires.
 */
package com.dorvorio.onphone.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.TerminateAllOtherSessionsBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class TerminateAllOtherSessionsBottomSheet : BottomSheetDialogFragment() {

    private var binding: TerminateAllOtherSessionsBinding? = null
    /**
     * The caller sets this after creating the sheet, and the Unit argument carries no data. It
     * defaults to a no-op, and as a plain field it is not kept if the fragment is recreated.
     */
    var onSelected: (Unit) -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val localBinding = TerminateAllOtherSessionsBinding.inflate(inflater)
        binding = localBinding
        return localBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding ?: return
        binding.textConfirm.setOnClickListener { onSelectClick() }//confirm
        binding.textCancel.setOnClickListener { dismiss() } //cancel
    }

    private fun onSelectClick() {
        // The callback runs before dismiss, so the caller acts while the sheet is still shown.
        onSelected(Unit)
        dismiss()
    }

    override fun getTheme() = R.style.BottomSheetDialogThemeAlt

}
