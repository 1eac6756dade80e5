/*
 * Bottom sheet of inactivity periods that reports a choice through the caller-set onSelected
 * callback. onViewCreated wires each row either to a listener class or to plain dismissal.
 */
package com.dorvorio.onphone.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvorio.onphone.R
import com.dorvorio.onphone.databinding.CallHistoryItemBinding
import com.dorvorio.onphone.ui.activity.ClickDispatcher2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class IfInactiveForBottomSheet : BottomSheetDialogFragment() {

    private var binding: CallHistoryItemBinding? = null
    /**
     * No-op by default, so a selection made before a caller assigns it is dropped.
     */
    var onSelected: (Int) -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so the layout params on the XML root are not applied.
        val binding = CallHistoryItemBinding.inflate(inflater)
        this.binding = binding
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * Applies the app's bottom sheet style to this dialog.
     */
    override fun getTheme(): Int {
        return R.style.AppTheme_BottomSheetDialogTheme
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If there is no binding, no row gets a listener and taps do nothing.
        val binding = this.binding ?: return

        // The period rows report 7, 30, 90 and 365 days through onSelected without dismissing the
        // sheet; the other rows only dismiss.
        binding.startDate.setOnClickListener(InactiveSheetCountClickListener(this, 0))

        binding.contactPhone.setOnClickListener(ClickDispatcher2(this, 4))

        // Closes the sheet without calling onSelected.
        binding.itemNumber.setOnClickListener {
            dismiss()
        }

        binding.durationSeconds.setOnClickListener {
            dismiss()
        }

        binding.itemPosition.setOnClickListener(InactiveSheetCountClickListener(this, 1))

        binding.contactName.setOnClickListener(InactiveSheetDismissClickListener(this, 0))
    }
}
